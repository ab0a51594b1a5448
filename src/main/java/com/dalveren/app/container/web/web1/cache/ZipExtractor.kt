package com.dalveren.app.container.web.web1.cache

import android.annotation.SuppressLint
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * Extracts every entry of zipFile under destDir, overwriting files that already exist.
 */
object ZipExtractor {
    @SuppressLint("LogNotTimber")
    fun extractZip(zipFile: File, destDir: File, onError: ((Throwable) -> Unit)?) {
        // All failures, including a rejected entry, go to onError rather than being thrown; an
        // error thrown by onError itself is swallowed.
        try {
            val destinationPath = destDir.absolutePath
            // The trailing separator stops a sibling such as "dest2" from passing the prefix check
            // for "dest".
            val canonicalDestination = destDir.canonicalPath + File.separator
            val stream = ZipInputStream(FileInputStream(zipFile))

            while (true) {
                val ze = stream.nextEntry ?: break
                val fileLoc = ze.getName()
                if (ze.isDirectory) {
                    // Drops the last character, the trailing "/" of a directory entry name.
                    val directory = fileLoc.substring(0, fileLoc.length - 1)
                    val dirFile = File("$destinationPath${File.separator}$directory")
                    if (!(dirFile.canonicalPath + File.separator).startsWith(canonicalDestination)) {
                        throw SecurityException("Zip entry outside target directory: $fileLoc")
                    }
                    dirFile.mkdirs()
                    continue
                }
                val targetFile = File("$destinationPath${File.separator}$fileLoc")
                // reject entries that would be written outside the destination directory
                if (!targetFile.canonicalPath.startsWith(canonicalDestination)) {
                    throw SecurityException("Zip entry outside target directory: $fileLoc")
                }
                // An existing file is deleted and recreated so no bytes from the previous content
                // remain.
                if (!targetFile.exists()) {
                    targetFile.parentFile.mkdirs()
                } else {
                    targetFile.delete()
                }
                targetFile.createNewFile()
                val fos = FileOutputStream(targetFile)
                val buffer = ByteArray(1024)
                while (true) {
                    val len = stream.read(buffer)
                    if (len == -1) break
                    fos.write(buffer, 0, len)
                    fos.flush()
                }
                fos.close()
            }
            stream.close()
        } catch (e: Throwable) {
            runCatching {
                onError?.invoke(e)
            }
        }
    }
}
