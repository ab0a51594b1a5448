/*
 * Computes a file's MD5 digest by streaming it, to compare downloaded package files with an
 * expected value.
 */
package com.dalveren.app.commonbiz.baseutils.pkgsize

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * The hash that downloaded package files are checked against: the file's MD5 as lower-case hex.
 */
object StrongHashingUtil {
    fun getStrongHashing(file: File): String? {
        if (!file.isFile) {
            return null
        }
        val digest = MessageDigest.getInstance("MD5")
        // Reads 8 KiB at a time so the whole file never sits in memory; use closes the stream even
        // when a read throws.
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                digest.update(buffer, 0, read)
            }
        }
        // Each byte prints as two lower-case hex digits, so the result is always 32 characters
        // long; for example, byte -1 prints as "ff" and 10 as "0a".
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
