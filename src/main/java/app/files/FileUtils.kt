package app.files

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

object FileUtils {

    /**
     * Copies this file to [target], or creates [target] as a directory when this is a directory.
     * Fails when [target] already exists.
     */
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun File.copyRecursively(
        target: File
    ) {
        // The source is checked before the target, so a missing source is never reported as an
        // existing destination.
        if (!exists())
            throw SourceMissingException(this)
        if (target.exists()) {
            throw FileExistsException(this, target, "The destination file already exists.")
        }
        if (isDirectory) {
            if (!target.mkdirs())
                throw FileSystemException(this, target, "Failed to create target directory.")
        } else {
            // The mkdirs result is ignored; if the parents can't be made, FileOutputStream throws
            // FileNotFoundException.
            target.parentFile?.mkdirs()

            // Both streams are closed even when the copy fails part way.
            inputStream().use { input ->
                FileOutputStream(target).use { output ->
                    input.copyTo(output, DEFAULT_BUFFER_SIZE)
                }
            }
        }
    }
}
