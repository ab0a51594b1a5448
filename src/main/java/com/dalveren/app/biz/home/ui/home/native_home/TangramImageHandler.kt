/*
 * Loads images with one lazily built OkHttp client on the shared IO pool and delivers results
 * through a main-looper handler. Per-view decode settings and the last requested URL are kept in
 * weak-keyed maps, so entries go away with their views. The view-based load reads those settings
 * at request time and decodes by powers of two toward the wanted size. It sets the bitmap only if
 * the view still wants that URL, and registered monitors hear of each request and each result.
 */
package com.dalveren.app.biz.home.ui.home.native_home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.dalveren.app.biz.home.ui.home.native_home.monitor.NativeImageLoaderMonitor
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
                // An exception, a missing body or an undecodable stream all become null and so
                // lead to onFail.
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

    /**
     * Weak keys let an entry disappear once its view is garbage-collected, so a recycled or
     * discarded view does not keep its settings alive.
     */
    private val optimalSizes = java.util.WeakHashMap<android.view.View, IntArray>()
    private val requestOptions = java.util.WeakHashMap<android.view.View, DecodeFormatImageOptions>()
    private val latestUrls = java.util.WeakHashMap<android.view.View, String>()

    /** The size the cell expects its image at: the image is decoded down to about that size. */
    @JvmStatic
    @Synchronized
    fun setOptimalSize(view: android.view.View, width: Int, height: Int) {
        optimalSizes[view] = intArrayOf(width, height)
    }

    /** The decode options of the view's next images. */
    @JvmStatic
    @Synchronized
    fun setOptionImageRequest(view: android.view.View, options: DecodeFormatImageOptions) {
        requestOptions[view] = options
    }

    /** Loads the image into the view, with the size and options the view's cell gave; the screen monitors hear of it. */
    @JvmStatic
    fun doLoadImageUrl(view: android.widget.ImageView, url: String) {
        // Records the URL and reads the size and options together under a lock, so settings
        // changed after this call do not affect this load.
        val (size, options) = synchronized(this) { latestUrls[view] = url; optimalSizes[view] to requestOptions[view] }
        screenMonitors.forEach { it.onImageRequested(view, null, null, url, false, null, false, null, null) }
        ThreadPoolHolder.instance.executor.execute(ThreadPoolType.IO) {
            val bitmap = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    response.body?.bytes()?.let { bytes -> decode(bytes, size, options) }
                }
            } catch (e: Exception) {
                null
            }
            mainHandler.post {
                // Stale-result check: if the view was asked for another URL in the meantime, as
                // with a recycled cell, this bitmap is dropped.
                if (bitmap != null && synchronized(TangramImageHandler) { latestUrls[view] } == url) view.setImageBitmap(bitmap)
                with(NativeImageLoaderMonitor) {
                    val key = url.toImageKey()
                    // Monitors are told on the main thread whether a bitmap was decoded, including
                    // when a stale bitmap was not shown.
                    screenMonitors.forEach { it.onImageLoadResult(view, null, url, key, null, false, null, bitmap != null, null, null) }
                }
            }
            null
        }
    }

    /** The screen monitors told of each image the home page requests and loads. */
    private val screenMonitors = java.util.concurrent.CopyOnWriteArrayList<NativeImageLoaderMonitor>()

    @JvmStatic
    fun addScreenMonitor(monitor: NativeImageLoaderMonitor) {
        // addIfAbsent keeps a monitor from being registered twice, so it hears each event only
        // once.
        screenMonitors.addIfAbsent(monitor)
    }

    @JvmStatic
    fun removeScreenMonitor(monitor: NativeImageLoaderMonitor) {
        screenMonitors.remove(monitor)
    }

    private fun decode(bytes: ByteArray, size: IntArray?, options: DecodeFormatImageOptions?): Bitmap? {
        val decode = BitmapFactory.Options().apply { inSampleSize = 1 }
        // No size, or a non-positive dimension, skips the bounds pass and decodes at full size. An
        // unreadable header leaves outWidth at -1, so the loop below stops at 1.
        if (size != null && size[0] > 0 && size[1] > 0) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            // Doubles the sample size while one more halving still meets both targets. For
            // example, 1200x800 into 300x200 goes 1, 2, 4 and stops because 1200/8 is 150, below
            // 300, so it decodes at 300x200.
            while (bounds.outWidth / (decode.inSampleSize * 2) >= size[0] && bounds.outHeight / (decode.inSampleSize * 2) >= size[1]) {
                decode.inSampleSize *= 2
            }
        }
        // Without options, the platform's default config stays in place.
        when (options?.decodeFormat) {
            com.dalveren.core.imageloader.DecodeFormat.PREFER_RGB_565 -> decode.inPreferredConfig = Bitmap.Config.RGB_565
            com.dalveren.core.imageloader.DecodeFormat.PREFER_ARGB_8888 -> decode.inPreferredConfig = Bitmap.Config.ARGB_8888
            null -> {}
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, decode)
    }
}
