package com.ixbevo.network.luna

import android.content.Context
import android.util.Base64
import com.dalveren.vn.R
import kotlin.experimental.and
import kotlin.experimental.inv

/**
 * @property context Used to read the raw resource the key is derived from.
 */

class LunaKeyProvider private constructor(private val context: Context) {
    companion object {
        /**
         * Not synchronized; concurrent first calls may each build an instance, and the last
         * assignment wins.
         */
        private var instance: LunaKeyProvider? = null

        /**
         * Returns null until a non-null context has been supplied once; later contexts are
         * ignored.
         */
        fun getInstance(c: Context?): LunaKeyProvider? {
            if (instance == null)
                c?.let { instance = LunaKeyProvider(c) }

            return instance
        }
    }

    /**
     * @return The key derived from the bytes of the raw resource.
     */

    fun deriveKey(): String {
        val keyDressByteArray = context.resources
            .openRawResource(R.raw.luna_gateway_icon).readBytes()

        // Each of the 16 slices is size/16 bytes long; any remainder at the end of the resource is
        // ignored. A resource shorter than 16 bytes gives zero-length slices and the index below
        // fails.
        val keyDressByteArraySize = keyDressByteArray.size / 16
        val t = ByteArray(16)
        repeat(16)
        {
            val startByteAtIndex = it * keyDressByteArraySize
            val slicedByteArray =
                keyDressByteArray.sliceArray(startByteAtIndex until startByteAtIndex + keyDressByteArraySize)
            // One key byte per slice: the bitwise complement of the AND of its first and last
            // bytes.
            t[it] = (slicedByteArray[0] and slicedByteArray[slicedByteArray.size - 1]).inv()
        }

        // 16 bytes encode to 24 Base64 characters, so the first 8 from each end always exist.
        val s =
            Base64.encodeToString(
                t,
                Base64.NO_WRAP
            )

        val rD = s.reversed()
        var dDT = ""
        // Interleave characters from the start and the end of the encoded string.
        for (i in 0 until 8) {
            dDT += s[i]
            dDT += rD[i]
        }

        return dDT
    }
}
