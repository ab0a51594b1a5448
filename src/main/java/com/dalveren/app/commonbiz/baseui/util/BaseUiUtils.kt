package com.dalveren.app.commonbiz.baseui.util

import com.dalveren.core.imageloader.ImageLoader
import okhttp3.OkHttpClient

/**
 * Shared UI helpers; holds the app's image loader.
 */
object BaseUiUtils {
    private val loader: ImageLoader by lazy { ImageLoader(OkHttpClient()) }

    @JvmStatic
    fun getImageLoader(): ImageLoader = loader
}
