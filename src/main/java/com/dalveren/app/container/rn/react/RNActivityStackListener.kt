/*
 * Registered for app-wide activity callbacks, it forwards resume, pause and stop to the update
 * listener from the init service. It passes itself in as the ReactLifecycleCallbacks, so the
 * listener can call back into stopActivity and resumeActivity. The other activity callbacks are
 * left empty.
 */
package com.dalveren.app.container.rn.react

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.app.container.rn.api.RnConfigService
import com.dalveren.app.container.rn.impl.RNInitServiceImpl
import com.dalveren.core.servicerouter.ServiceRouter
import com.facebook.react.common.LifecycleState
import com.dalveren.app.infra.utils.ui.base.ReactLifecycleCallbacks

/**
 * Follows the app's activity stack for the React hosts: hands each resume, pause and stop to the
 * container's activity listener, which keeps the React instances on the right activity.
 */
object RNActivityStackListener : Application.ActivityLifecycleCallbacks, ReactLifecycleCallbacks {
    /**
     * Lazy, so the init service's listener is fetched at the first activity event rather than when
     * the object loads; it is then kept.
     */
    private val updateListener: ReactLifecycleCallbacks.ActivityUpdateListener by lazy {
        RNInitServiceImpl.getRNOnActivityUpdateListener()
    }

    override fun onActivityResumed(activity: Activity) {
        // Hands this object to the listener as the callbacks it may invoke for the activity.
        updateListener.onActivityResumed(activity, this)
    }

    override fun onActivityPaused(activity: Activity) {
        updateListener.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        updateListener.onActivityStopped(activity, this)
    }

    /** Another (non-React) activity came to the front: the host's React instance is paused. */
    override fun stopActivity(activity: Activity) {
        // With no config service registered, there is nothing to pause.
        val config = ServiceRouter.getService(RnConfigService::class.java) ?: return
        // Checked first because getReactInstanceManager builds the instance when none exists, and
        // a pause must not create one.
        if (config.isReactInstanceManagerInitialized) {
            val manager = config.reactInstanceManager
            // Only a resumed instance is paused, so an instance that is already paused does not
            // get another onHostPause.
            if (manager.lifecycleState == LifecycleState.RESUMED) {
                manager.onHostPause()
            }
        }
    }

    /** A non-React activity stopped: the React page under it resumes its instance itself. */
    override fun resumeActivity(activity: Activity) {}

    /**
     * Creation, start, state saving and destruction need no React handling here.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
