/*
 * Hashes the text's UTF-8 bytes with a new MD5 MessageDigest per call and writes each byte as two
 * hex digits, so results are always 32 characters.
 */
package com.dalveren.app.infra.utils

import java.security.MessageDigest

/**
 * The app's hashing utility: MD5 of a text, as lower-case hex.
 */
object HashUtilsProvider {
    @JvmStatic
    fun get(): HashUtilsProvider? = this

    fun md5(text: String): String = hex(MessageDigest.getInstance("MD5").digest(text.toByteArray()))

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
