/*
 * The client and the map last as long as the process: a module id keeps the first loader made for
 * it, and no loader is ever removed.
 */
package com.dalveren.core.imageloader

import com.dalveren.core.context.CoreContext
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands each module (its CoreContext) its image loader; the loaders share one OkHttp client and
 * one loader is kept per module id.
 */
object ImageLoaderManager {
    /**
     * Built with OkHttp's defaults on the first with() call.
     */
    private val client: OkHttpClient by lazy { OkHttpClient() }
    private val loaders = ConcurrentHashMap<String, ImageLoader>()

    /**
     * On a ConcurrentMap, getOrPut may build a spare loader when two threads ask for a new id at
     * once, but only one is stored and both callers get it.
     */
    @JvmStatic
    fun with(context: CoreContext): ImageLoader = loaders.getOrPut(context.id) { ImageLoader(client) }
}
