/*
 * Signals that the file to be copied is absent from disk.
 */
package app.files

import java.io.File

class SourceMissingException(file: File)
    : FileSystemException(file, reason = "The source file doesn't exist.")
