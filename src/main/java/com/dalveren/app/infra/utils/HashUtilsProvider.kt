package com.dalveren.app.infra.utils

import java.io.File
import java.security.MessageDigest

/**
 * The app's hashing utility: MD5 of a text or a file, as lower-case hex.
 */
object HashUtilsProvider {
    @JvmStatic
    fun get(): HashUtilsProvider? = this

    fun md5(text: String): String = hex(MessageDigest.getInstance("MD5").digest(text.toByteArray()))

    @JvmStatic
    fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return hex(digest.digest())
    }

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
