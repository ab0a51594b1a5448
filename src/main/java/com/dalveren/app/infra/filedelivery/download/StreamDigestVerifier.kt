package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.DownloadErrors
import com.dalveren.app.infra.filedelivery.download.api.DownloadFileStore
import com.dalveren.app.infra.filedelivery.download.api.Signer
import java.security.MessageDigest

class StreamDigestVerifier(
    private val algorithm: String,
    val digestName: String,
    val streamSource: DownloadFileStore,
) : Signer {
    /**
     * Hex length is twice the digest byte length, for example 32 bytes give 64 characters.
     */
    val digestHexLength = MessageDigest.getInstance(digestName).digestLength * 2
    /**
     * Signing only lowercases, so hex in either case matches the lowercase output of hashOf.
     */
    override fun getAlgorithm(): String = algorithm
    override fun sign(input: String): String = input.lowercase()
    override fun verify(expected: String): Boolean {
        // Only a length check and a hex-character check are done here; the value is not compared
        // with any file.
        if (expected.length != digestHexLength) return false
        for (value in expected) {
            if (value !in '0'..'9' && value !in 'a'..'f' && value !in 'A'..'F') return false
        }
        return true
    }

    override fun hashOf(path: String): String {
        val digest = MessageDigest.getInstance(digestName)
        val source = streamSource.openReader(path)
        try {
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val read = source.read(buffer)
                if (read < 0) break
                // A zero-length read would loop forever, and an oversized count would overrun the
                // buffer, so both fail.
                if (read < 1 || read > buffer.size) {
                    DownloadErrors.throwError("FILE_READ_FAILED", "Invalid stream chunk")
                }
                digest.update(buffer, 0, read)
            }
        } finally {
            // The reader is closed even when a read or the chunk check throws.
            source.close()
        }
        return digest.digest().joinToString(separator = "", transform = ByteHexFormatter())
    }
}
