/*
 * Keeps one image loader for the whole process, built on first use over a new OkHttp client. Other
 * modules get a config builder over their own client instead.
 */
package com.dalveren.app.commonbiz.baseui.util

import com.dalveren.core.imageloader.ImageLoader
import com.dalveren.core.imageloader.ImageLoaderConfig
import okhttp3.OkHttpClient

/**
 * Shared UI helpers; holds the app's image loader.
 */
object BaseUiUtils {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
     * loader.
     */
    private val loader: ImageLoader by lazy { ImageLoader(OkHttpClient()) }

    @JvmStatic
    fun getImageLoader(): ImageLoader = loader

    /** The image loader set-up of a module that loads over [okHttpClient]. */
    @JvmStatic
    fun createImageLoaderConfigBuilder(okHttpClient: OkHttpClient): ImageLoaderConfig.Builder =
        ImageLoaderConfig.Builder(okHttpClient)
}
