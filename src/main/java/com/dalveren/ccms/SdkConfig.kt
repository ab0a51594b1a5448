/*
 * SdkConfig only wraps a Builder that the SDK reads field by field, adding the choice of executor.
 * The companion holds one process-wide volatile debug switch under two names.
 */
package com.dalveren.ccms

import android.content.Context
import com.dalveren.ccms.interfaces.EventListener2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The CCMS SDK's settings, built with [Builder]: the app's id and secret, version and endpoint,
 * the device and user, the cache directory, the event listener and the executor the SDK works on.
 */
class SdkConfig(@JvmField val settings: Builder) {

    /** The executor set on the builder, or one the SDK starts for itself. */
    fun getExecutor(): ExecutorService {
        // With no executor on the builder, every config shares the same lazily created
        // single-thread executor, so their tasks run one at a time, in order.
        return settings.executorService ?: defaultExecutor
    }

    class Builder(
        @JvmField val context: Context,
        @JvmField val appId: String?,
        @JvmField val appSecret: String?,
        @JvmField val appVersion: String?,
        @JvmField val url: String?
    ) {
        /**
         * Beyond the five constructor values, every setting is mutable and starts null, or false
         * for v2Enabled, until the host sets it.
         */
        @JvmField var deviceId: String? = null
        @JvmField var deviceInfo: Map<String, String>? = null
        @JvmField var dirPath: String? = null
        @JvmField var fingerprint: String? = null
        @JvmField var userId: Long? = null
        @JvmField var v2Enabled: Boolean = false
        @JvmField var eventListener: EventListener2? = null

        /** The host's client information (device, session, app, user). */
        @JvmField var clientInfo: Any? = null
        @JvmField var executorService: ExecutorService? = null
    }

    companion object {
        private val defaultExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

        /** Whether the SDK writes its debug lines. */
        @JvmField
        @Volatile
        var debugEnabled: Boolean = false

        /** The same switch as [debugEnabled], under the name the app sets. */
        @JvmStatic
        var debugMode: Boolean
            get() = debugEnabled
            set(value) {
                // Setting debugMode writes debugEnabled, so either name sees a change made through
                // the other.
                debugEnabled = value
            }
    }
}
