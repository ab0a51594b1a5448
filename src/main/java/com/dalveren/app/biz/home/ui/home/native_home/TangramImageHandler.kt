package com.dalveren.app.biz.home.ui.home.native_home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.dalveren.threadpool.ThreadPoolHolder
import com.dalveren.threadpool.ThreadPoolType
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The home page's image loading: fetches an image URL on the IO pool, decodes it and answers on the
 * main thread.
 */
object TangramImageHandler {

    /** Told of one load's end; both answers are optional. */
    open class SimpleCallback {
        open fun onSuccess(bitmap: Bitmap?) {}

        open fun onFail() {}
    }

    private val client by lazy { OkHttpClient() }
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun doLoadImageUrl(callback: SimpleCallback, url: String) {
        ThreadPoolHolder.instance.executor.execute(ThreadPoolType.IO) {
            val bitmap = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) }
                }
            } catch (e: Exception) {
                null
            }
            mainHandler.post { if (bitmap != null) callback.onSuccess(bitmap) else callback.onFail() }
            null
        }
    }
}
