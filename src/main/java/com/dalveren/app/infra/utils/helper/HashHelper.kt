/*
 * Hashes bytes with MD5 into 32 lower-case hex characters; an empty array is still hashed, and
 * only null gives null.
 */
package com.dalveren.app.infra.utils.helper

import java.security.MessageDigest

/** Content hashes. */
object HashHelper {

    /** The MD5 of the bytes in hex; null for no bytes. */
    @JvmStatic
    fun hash(bytes: ByteArray?): String? = bytes?.let {
        MessageDigest.getInstance("MD5").digest(it).joinToString("") { b -> "%02x".format(b) }
    }
}
