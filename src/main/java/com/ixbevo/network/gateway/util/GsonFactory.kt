/*
 * Keeps one Gson instance so all callers share it instead of building their own.
 */
package com.ixbevo.network.gateway.util

import com.google.gson.Gson

/** The wallet SDK's shared Gson. */
object GsonFactory {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
