/*
 * Signals that a copy target is already present on disk.
 */
package app.files

import java.io.File

class FileExistsException(file: File, other: File?, reason: String?) : FileSystemException(file, other, reason)
