/*
 * Built through Builder: the client is required up front, while the disk-cache executor info is
 * optional and stays null unless withDiskCacheExecutorInfo is called before build().
 */
package com.dalveren.core.imageloader

import okhttp3.OkHttpClient

/**
 * A module's image loading, as one component of its CoreContext: [key] is the component's type,
 * [value] the module's ImageLoader over its OkHttp client.
 */
class ImageLoaderConfig(
    val okHttpClient: OkHttpClient,
    val diskCacheExecutorInfo: ExecutorInfo?,
) {
    /**
     * A getter, yet it always yields the same Class object, so every ImageLoaderConfig instance
     * has the same key.
     */
    val key: Any get() = ImageLoaderConfig::class.java
    /**
     * lazy builds the loader on the first read of value, under Kotlin's default synchronized mode,
     * and returns that same loader on every later read.
     */
    val value: Any by lazy { ImageLoader(okHttpClient) }

    class Builder(private val okHttpClient: OkHttpClient) {
        private var diskCacheExecutorInfo: ExecutorInfo? = null

        /** The threads that read and write the disk cache. */
        fun withDiskCacheExecutorInfo(info: ExecutorInfo): Builder = apply { diskCacheExecutorInfo = info }

        fun build(): ImageLoaderConfig = ImageLoaderConfig(okHttpClient, diskCacheExecutorInfo)
    }
}
