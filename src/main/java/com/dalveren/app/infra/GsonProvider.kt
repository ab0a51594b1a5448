/*
 * Holds the app's Gson instances. Three getters return the same instance, created from the shared
 * builder on first use; getDefaultGson returns a plain Gson.
 */
package com.dalveren.app.infra

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The shared Gson instances.
 */
object GsonProvider {

    @JvmField
    val lazyGsonBuilder: Lazy<GsonBuilder> = lazy { GsonBuilder() }

    /**
     * Created once from the builder, so the builder must be configured before the first getter
     * call; changes made later are not seen.
     */
    private val gsonInstance: Gson by lazy { lazyGsonBuilder.value.create() }

    private val plainGson: Gson by lazy { Gson() }

    @JvmStatic
    fun getGson(): Gson = gsonInstance

    @JvmStatic
    fun gson(): Gson = gsonInstance

    @JvmStatic
    fun get(): Gson = gsonInstance

    @JvmStatic
    fun getDefaultGson(): Gson = plainGson
}
