/*
 * Connects OkHttp page fetches to the shared interceptor objects. Each callback reduces the
 * outcome to a body text or null, hands it over and logs under its own tag.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch

import com.dalveren.app.biz.launch.impl.ui.prefetch.data.interceptor.MicrositeInterceptor
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.interceptor.PdpInterceptor
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.interceptor.PrefetchInterceptor
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** Hands a native page fetch's answer to the page's interceptor (null when the fetch failed). */
open class PrefetchCallback(private val tag: String, private val interceptor: PrefetchInterceptor) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        PrefetchHelper.log(tag, "native prefetch failed: ${e.message}")
        interceptor.onResult(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response. A non-2xx status gives null, which makes the interceptor
        // release so that the page asks the back end itself.
        val body = response.use { if (it.isSuccessful) it.body?.string() else null }
        PrefetchHelper.log(tag, "native prefetch answered ${response.code}")
        interceptor.onResult(body)
    }
}

class PdpCallback : PrefetchCallback("PdpPrefetchHelper", PdpInterceptor)

/**
 * A sourceTag of home gives the tag MicrositePrefetchHelper:home.
 */
class MicrositeCallback(sourceTag: String) : PrefetchCallback("MicrositePrefetchHelper:$sourceTag", MicrositeInterceptor)
