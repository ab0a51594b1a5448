package com.dalveren.app.container.rn.react.context

import com.facebook.shopee.react.ReactInstanceManager

/**
 * The fork's React instance, used when pages run in more than one React context; set by the
 * multi-context host when it builds the instance.
 */
object MultiContextManager {
    @JvmStatic
    lateinit var reactInstanceManagerV2: ReactInstanceManager

    @JvmStatic
    fun isReactInstanceManagerV2Initialized(): Boolean = this::reactInstanceManagerV2.isInitialized
}
