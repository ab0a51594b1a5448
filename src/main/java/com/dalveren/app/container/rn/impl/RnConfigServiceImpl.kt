package com.dalveren.app.container.rn.impl

import com.dalveren.app.container.rn.api.RnConfigService
import com.dalveren.app.container.rn.react.ReactApplication
import com.dalveren.app.container.rn.react.context.MultiContextManager
import com.dalveren.app.infra.utils.CoreContextUtils
import com.dalveren.core.context.CoreContext
import com.facebook.react.ReactInstanceManager

/**
 * The container's React configuration as pages read it: the host's React instance, built on the
 * first getReactInstanceManager() (the pre-create at launch) and reported initialized from then
 * on; multi-context once the fork's instance is set.
 */
object RnConfigServiceImpl : RnConfigService {
    @Volatile
    private var reactInstanceManager: ReactInstanceManager? = null

    override fun enableMultiContext(): Boolean = MultiContextManager.isReactInstanceManagerV2Initialized()

    override fun isReactInstanceManagerInitialized(): Boolean = reactInstanceManager != null

    @Synchronized
    override fun getReactInstanceManager(): ReactInstanceManager =
        reactInstanceManager ?: ReactApplication.getInstance().daggerComponent.provideReactInstanceManager()
            .also { manager ->
                reactInstanceManager = manager
                createdListeners.forEach { it.accept(manager) }
            }

    override fun isReactInstanceManagerV2Initialized(): Boolean = MultiContextManager.isReactInstanceManagerV2Initialized()

    override fun getReactInstanceManagerV2(): com.facebook.shopee.react.ReactInstanceManager = MultiContextManager.reactInstanceManagerV2

    /**
     * The React modules' CoreContext: the host's image context once it is built (it needs the
     * network part's client), else a context of the same id, so both reach one image loader.
     */
    override fun getRnBaseContext(): CoreContext =
        ReactApplication.reactContext ?: CoreContextUtils.ContextHolder.factory.create("react_context", "React Context")

    private val createdListeners = java.util.concurrent.CopyOnWriteArrayList<java.util.function.Consumer<ReactInstanceManager>>()

    // The fork's instance is set by its multi-context host, which is not built here; these wait for it
    // and hear it when it is set.
    internal val v2CreatedListeners =
        java.util.concurrent.CopyOnWriteArrayList<java.util.function.Consumer<com.facebook.shopee.react.ReactInstanceManager>>()

    override fun getReactInstanceManagerIfCreated(): ReactInstanceManager? = reactInstanceManager

    override fun addReactInstanceManagerCreatedListener(listener: java.util.function.Consumer<ReactInstanceManager>) {
        createdListeners.add(listener)
    }

    override fun getReactInstanceManagerV2IfCreated(): com.facebook.shopee.react.ReactInstanceManager? =
        if (MultiContextManager.isReactInstanceManagerV2Initialized()) MultiContextManager.reactInstanceManagerV2 else null

    override fun addReactInstanceManagerV2CreatedListener(listener: java.util.function.Consumer<com.facebook.shopee.react.ReactInstanceManager>) {
        v2CreatedListeners.add(listener)
    }
}
