/*
 * A process-wide holder of the fork's ReactInstanceManager and a MultiContextConfig. Both are
 * static properties with no locking.
 */
package com.dalveren.app.container.rn.react.context

import com.dalveren.app.react.context.MultiContextConfig
import com.facebook.shopee.react.ReactInstanceManager

/**
 * The fork's React instance, used when pages run in more than one React context; set by the
 * multi-context host when it builds the instance.
 */
object MultiContextManager {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so check
     * isReactInstanceManagerV2Initialized first.
     */
    @JvmStatic
    lateinit var reactInstanceManagerV2: ReactInstanceManager

    @JvmStatic
    fun isReactInstanceManagerV2Initialized(): Boolean = this::reactInstanceManagerV2.isInitialized

    /** The multi-context config (off, with its flags at their defaults, unless the host sets one). */
    @JvmStatic
    var multiContextConfig: MultiContextConfig = MultiContextConfig()

    /** Drops the multi-context state of a destroyed host; the config goes back to its default. */
    @JvmStatic
    fun destroy() {
        // Only the config is reset. A lateinit value cannot be cleared, so the instance manager
        // stays set and still reports initialized after destroy.
        multiContextConfig = MultiContextConfig()
    }

    /** Whether the module's page is blocked from the current context; the config names no blocked page. */
    @JvmStatic
    fun getCurrentModuleIsInBlockPage(moduleName: String): Boolean = false
}
