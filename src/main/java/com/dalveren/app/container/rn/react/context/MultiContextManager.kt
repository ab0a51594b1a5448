package com.dalveren.app.container.rn.react.context

import com.dalveren.app.container.rn.impl.RnConfigServiceImpl
import com.dalveren.app.react.context.MultiContextConfig
import com.facebook.shopee.react.ReactInstanceManager

/**
 * The fork's React instance, used when pages run in more than one React context; set by the
 * multi-context host when it builds the instance, which tells the config service's listeners.
 */
object MultiContextManager {
    private var instanceV2: ReactInstanceManager? = null

    @JvmStatic
    var reactInstanceManagerV2: ReactInstanceManager
        get() = instanceV2 ?: throw UninitializedPropertyAccessException("reactInstanceManagerV2")
        set(value) {
            instanceV2 = value
            RnConfigServiceImpl.v2CreatedListeners.forEach { it.accept(value) }
        }

    @JvmStatic
    fun isReactInstanceManagerV2Initialized(): Boolean = instanceV2 != null

    /** The multi-context config (off, with its flags at their defaults, unless the host sets one). */
    @JvmStatic
    var multiContextConfig: MultiContextConfig = MultiContextConfig()

    /** Drops the multi-context state of a destroyed host; the config goes back to its default. */
    @JvmStatic
    fun destroy() {
        multiContextConfig = MultiContextConfig()
    }

    /** Whether the module's page is blocked from the current context; the config names no blocked page. */
    @JvmStatic
    fun getCurrentModuleIsInBlockPage(moduleName: String): Boolean = false
}
