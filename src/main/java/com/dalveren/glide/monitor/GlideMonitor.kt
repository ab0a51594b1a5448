package com.dalveren.glide.monitor

import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.SingleRequest
import com.dalveren.core.context.CoreContext
import com.dalveren.core.imageloader.ExtraInfo
import com.dalveren.glide.monitor.collector.BaseCollector
import com.dalveren.glide.monitor.collector.DiskCollector
import com.dalveren.glide.monitor.collector.MemoryCollector
import com.dalveren.glide.monitor.collector.NetworkCollector
import com.dalveren.glide.monitor.http.ResponseCache
import com.dalveren.glide.monitor.utils.MemoryCacheHolder
import com.dalveren.glide.monitor.utils.MonitorLog
import com.dalveren.glide.service.ImageLoadListener
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.ILcpApi
import com.dalveren.luban.api.image.ImageInfo
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class GlideMonitor {

    /**
     * Each callback records one stage of an image load into the ImageInfo stored under its URL; a
     * failure inside a callback drops that URL's entry so half-filled timings are not reported.
     */
    class ImageLoadMonitor : ImageLoadListener {

        override fun attachTag(builder: Request.Builder) {
            // Both maps start empty, so the CoreContext tag always carries an empty tag map.
            val tags = HashMap<String, Any>()
            val contextTags = HashMap<String, Any>()
            contextTags.putAll(tags)
            builder.tag(
                CoreContext::class.java,
                CoreContext("com.dalveren.apm.glide", "ApmImageModule", contextTags)
            )
        }

        override fun cacheResponse(requestId: Long, response: Response) {
            // The response cache is shared across loader threads, so every read and write goes
            // through this lock.
            synchronized(ResponseCache.responses) {
                ResponseCache.responses.put(requestId, response)
            }
        }

        override fun downloadStart(imageURL: String?, model: String?) {
            val downloadingUrls = NetworkCollector.downloadingUrls
            val imageInfoStore = BaseCollector.imageInfoStore
            try {
                if (!imageURL.isNullOrEmpty()) {
                    MonitorLog.level
                    val info = imageInfoStore.value.getImageInfo(imageURL)
                    // Only URLs registered by onRequestStart are tracked; other URLs are skipped
                    // and never added to the downloading set.
                    if (info == null) {
                        com.bumptech.glide.i.a("skip at downloadStart:$imageURL")
                    } else {
                        downloadingUrls.add(imageURL)
                        info.downloadStartTime = System.currentTimeMillis()
                    }
                }
            } catch (e: Throwable) {
                e.message
                MonitorLog.level
                // On failure the entry is removed from both the store and the downloading set, so
                // no stale URL remains marked as in progress.
                imageInfoStore.value.removeImageInfo(imageURL)
                downloadingUrls.remove(imageURL)
            }
        }

        override fun getDispatcherScope(): Any? {
            return MonitorOptions.extraInfo
        }

        override fun getPreviewScope(): Any? {
            return PreviewConfig.scope
        }

        override fun getRequestScope(): Any? {
            return MonitorOptions.requestScope
        }

        override fun getSchedulerScope(): Any? {
            return MonitorOptions.schedulerScope
        }

        // Copies the metrics of the first request waiting on a shared load to the other waiting requests.
        override fun linkMetrics(request: Any?, callbacks: Any?) {
            try {
                val resourceCallback = request as? com.bumptech.glide.request.i
                val engineCallbacks = callbacks as? com.bumptech.glide.load.engine.m.e
                if (resourceCallback == null || engineCallbacks == null) {
                    return
                }
                // Glide's equality here compares the wrapped request, so the fresh wrapper finds
                // this request's position in the waiting list.
                val callbackList = engineCallbacks.a
                val index = callbackList.indexOf(
                    com.bumptech.glide.load.engine.m.d(resourceCallback, com.bumptech.glide.util.e.b)
                )
                // Only the request at index 0 copies its metrics, and only when at least one other
                // request shares the load; this way the copy runs once per shared load.
                if (callbackList.size >= 2 && index == 0) {
                    // Taking a snapshot keeps the first element stable if the list changes during
                    // the copy.
                    val first = ArrayList(callbackList)[0] as com.bumptech.glide.load.engine.m.d? ?: return
                    val extraInfo = (first.a as SingleRequest<*>).requestOptions.q.a(MonitorOptions.extraInfo)
                        ?: return
                    // Requests without extra info are skipped through the safe call instead of
                    // stopping the loop.
                    for (position in 1 until callbackList.size) {
                        val other = (callbackList[position] as com.bumptech.glide.load.engine.m.d).a as SingleRequest<*>
                        other.requestOptions.q.a(MonitorOptions.extraInfo)?.metricsJson = extraInfo.metricsJson
                    }
                }
            } catch (e: Exception) {
                e.message
            }
        }

        override fun onDiskLoadEnd(imageURL: String?, time: Long) {
            val imageInfoStore = BaseCollector.imageInfoStore
            if (!TextUtils.isEmpty(imageURL)) {
                try {
                    val info = imageInfoStore.value.getImageInfo(imageURL)
                    if (info == null) {
                        MonitorLog.level
                    } else {
                        info.diskLoadEndTime = time
                        // Duration is end minus start; if onDiskLoadStart never ran, the start is
                        // whatever default ImageInfo holds, so the value can be off.
                        info.diskLoadDuration = info.diskLoadEndTime - info.diskLoadStartTime
                    }
                } catch (e: Throwable) {
                    e.message
                    MonitorLog.level
                    imageInfoStore.value.removeImageInfo(imageURL)
                }
            }
        }

        override fun onDiskLoadStart(imageURL: String?, time: Long) {
            val imageInfoStore = BaseCollector.imageInfoStore
            if (!TextUtils.isEmpty(imageURL)) {
                try {
                    val info = imageInfoStore.value.getImageInfo(imageURL)
                    if (info == null) {
                        MonitorLog.level
                    } else {
                        info.diskLoadStartTime = time
                    }
                } catch (e: Throwable) {
                    e.message
                    MonitorLog.level
                    imageInfoStore.value.removeImageInfo(imageURL)
                }
            }
        }

        override fun onImageDecoded(
            imageURL: String?,
            source: String?,
            bitmap: Bitmap?,
            drawable: Any?,
            flag: Boolean,
            detail: String?,
            extra: Any?
        ) {
            val gifDrawable = drawable as GifDrawable?
            val error = runCatching {
                NetworkCollector.onImageDecoded(imageURL, source, bitmap, gifDrawable, flag, detail, extra)
                DiskCollector.onImageDecoded(imageURL, source, bitmap, gifDrawable, flag, detail, extra)
            }.exceptionOrNull()
            if (error != null) {
                error.message
                MonitorLog.level
            }
        }

        override fun onImageSized(
            imageURL: String?,
            source: String?,
            targetWidth: Int,
            targetHeight: Int,
            imageWidth: Int,
            imageHeight: Int,
            extra: Any?
        ) {
            val extraInfo = extra as? ExtraInfo
            val error = runCatching {
                NetworkCollector.onImageSized(imageURL, source, targetWidth, targetHeight, imageWidth, imageHeight, extraInfo)
                DiskCollector.onImageSized(imageURL, source, targetWidth, targetHeight, imageWidth, imageHeight, extraInfo)
            }.exceptionOrNull()
            if (error != null) {
                error.message
                MonitorLog.level
            }
        }

        override fun onMemoryLoadEnd(imageKey: String?, model: String?) {
            val imageInfoStore = BaseCollector.imageInfoStore
            // Memory loads are reported by cache key, so the key is mapped back to a URL before
            // the lookup; an unknown key is ignored.
            val url = MemoryCollector.findImageUrl(imageKey)
            if (url == null) {
                MonitorLog.level
            } else {
                try {
                    val info = imageInfoStore.value.getImageInfo(url)
                    if (info == null) {
                        MonitorLog.level
                    } else {
                        // Memory stages use the current wall clock, unlike the disk stages, which
                        // take the caller's time.
                        info.memoryLoadEndTime = System.currentTimeMillis()
                    }
                } catch (e: Throwable) {
                    e.message
                    imageInfoStore.value.removeImageInfo(url)
                }
            }
        }

        override fun onMemoryLoadStart(imageKey: String?, model: String?) {
            val imageInfoStore = BaseCollector.imageInfoStore
            val url = MemoryCollector.findImageUrl(imageKey)
            if (url == null) {
                MonitorLog.level
            } else {
                try {
                    val info = imageInfoStore.value.getImageInfo(url)
                    if (info == null) {
                        MonitorLog.level
                    } else {
                        info.memoryLoadStartTime = System.currentTimeMillis()
                    }
                } catch (e: Throwable) {
                    e.message
                    imageInfoStore.value.removeImageInfo(url)
                }
            }
        }

        override fun onOptimalSize(imageURL: String?, model: String?, width: Int, height: Int) {
            val imageInfoStore = BaseCollector.imageInfoStore
            try {
                val info = imageInfoStore.value.getImageInfo(imageURL)
                if (info == null) {
                    MonitorLog.level
                } else {
                    // Optimal sizes are stored as strings, e.g. width 720 becomes "720".
                    info.optimalWidth = width.toString()
                    info.optimalHeight = height.toString()
                }
            } catch (e: Throwable) {
                e.message
                imageInfoStore.value.removeImageInfo(imageURL)
            }
        }

        override fun onPreFetch(imageURL: String?, model: String?) {
            val imageInfoStore = BaseCollector.imageInfoStore
            try {
                val info = imageInfoStore.value.getImageInfo(imageURL)
                if (info == null) {
                    MonitorLog.level
                } else {
                    // Overrides the "defaultFetch" set at request start, so the request must
                    // already be registered for a prefetch to be marked.
                    info.requestType = "preFetch"
                }
            } catch (e: Throwable) {
                e.message
                MonitorLog.level
                imageInfoStore.value.removeImageInfo(imageURL)
            }
        }

        override fun onRequestFailed(
            imageURL: String?,
            flag: Boolean,
            message: String?,
            response: Response?,
            exception: IOException?
        ) {
            // The failed response is deliberately passed on as null, so only the message and
            // exception are recorded.
            NetworkCollector.recordRequest(imageURL, flag, message, null, exception)
        }

        override fun onRequestStart(imageURL: String?, model: String?) {
            val imageInfoStore = BaseCollector.imageInfoStore
            try {
                // Creates the entry that every later callback for this URL updates; a second start
                // for the same URL replaces it and resets the timings.
                val info = ImageInfo()
                info.imageURL = imageURL
                info.requestStartTime = System.currentTimeMillis()
                val lcpApi: ILcpApi? = NetworkCollector.lcpApi.value
                // If no LCP API is available, this stores the string "null" rather than "true" or
                // "false".
                info.pageLoading = (lcpApi?.isInPageLoading()).toString()
                info.pageId = LuBanSDK.pageInfo().pageId
                val memoryCache = MemoryCacheHolder.memoryCache
                // -1 marks an unavailable memory cache, so it is never confused with an empty
                // cache of size 0.
                info.currentTotalImageMemoryCacheSize = memoryCache?.currentSize ?: -1L
                info.requestType = "defaultFetch"
                imageInfoStore.value.putImageInfo(imageURL, info)
                // Also records the model against the URL in Glide's shared map, keyed the same way
                // as the info store.
                com.bumptech.glide.i.u.put(imageURL, model)
            } catch (e: Throwable) {
                e.message
                imageInfoStore.value.removeImageInfo(imageURL)
            }
        }

        // Reports the response cached for this request id, then drops it from the cache.
        override fun onRequestSuccess(requestId: Long) {
            // Reading and removing use separate locks, so another thread can act on the same id in
            // between; both steps tolerate a missing entry.
            val response = synchronized(ResponseCache.responses) {
                ResponseCache.responses[requestId]
            }
            if (response != null) {
                // The URL comes from the cached response's request, which can differ from the URL
                // the request started with if a redirect occurred.
                NetworkCollector.recordRequest(response.request().url().toString(), false, null, response, null)
                synchronized(ResponseCache.responses) {
                    ResponseCache.responses.remove(requestId)
                }
            }
        }
    }
}
