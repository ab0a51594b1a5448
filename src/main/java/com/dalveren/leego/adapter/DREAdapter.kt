/*
 * Lets the host plug font, image loading, A/B toggles, user tracking and error tracking into the
 * engine. Font, image-loader and toggle adapters are kept per namespace in concurrent maps. The
 * user-track and tracker adapters are single and shared by every namespace, held in volatile
 * fields so a value set on one thread is seen by readers on others.
 */
package com.dalveren.leego.adapter

import android.widget.ImageView
import com.google.gson.JsonObject
import com.dalveren.leego.adapter.imageloader.DrawableCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * Host adapters of the engine, per namespace ("_HUMMER_SDK_NAMESPACE_DEFAULT_" is the default).
 * A getter returns null when the host registered no adapter of that kind.
 */
object DREAdapter {
    interface IFontProvider {
        fun getDRELanguage(): String?
    }

    interface IImageLoaderAdapter {
        fun loadDrawable(url: String, imageView: ImageView, callback: DrawableCallback)
    }

    interface IUserTrackActionAdapter {
        fun trackActions(actions: JsonObject)
    }

    interface IToggleValueProvider {
        fun getValueOfABTestFeatureKey(key: String): String?
    }

    /**
     * reportJSErrorVersionInfo carries only versions and bundle name; reportJSErrorInfo adds the
     * error as JSON and a level.
     */
    interface ITrackerAdapter {
        fun reportJSErrorVersionInfo(bundleVersion: String, bundleName: String, engineVersion: String)

        fun reportJSErrorInfo(
            errorJson: String,
            bundleVersion: String,
            bundleName: String,
            engineVersion: String,
            level: String
        )
    }

    /**
     * Keyed by namespace; these maps reject null keys, and the getters take non-null namespaces.
     */
    private val fontProviders = ConcurrentHashMap<String, IFontProvider>()
    private val imageLoaderAdapters = ConcurrentHashMap<String, IImageLoaderAdapter>()
    private val toggleValueProviders = ConcurrentHashMap<String, IToggleValueProvider>()

    @Volatile
    private var userTrackActionAdapter: IUserTrackActionAdapter? = null

    @Volatile
    private var trackerAdapter: ITrackerAdapter? = null

    @JvmStatic
    fun getFontProvider(namespace: String): IFontProvider? = fontProviders[namespace]

    @JvmStatic
    fun getImageLoaderAdapter(namespace: String): IImageLoaderAdapter? = imageLoaderAdapters[namespace]

    @JvmStatic
    fun getIToggleValueProvider(namespace: String): IToggleValueProvider? = toggleValueProviders[namespace]

    @JvmStatic
    fun getUserTrackActionAdapter(): IUserTrackActionAdapter? = userTrackActionAdapter

    @JvmStatic
    fun getTrackerAdapter(): ITrackerAdapter? = trackerAdapter
}
