/*
 * The state lives in two StateFlows that the lifecycle callbacks update, so collectors see each
 * change and the getters read the latest value. The top activity is held weakly so it can be
 * collected once gone, and getCurrentActivity then gives null.
 */
package com.dalveren.android.pluginchat.inappnotification

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.app.commonbiz.baseui.activity.stack.ActivityStackRegistry
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.plugins.inappnotificationinterface.InAppNotificationService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.lang.ref.WeakReference

/**
 * Where in-app notifications may show: whether the app is in the foreground (an activity is
 * started) and the activity on top (the one resumed last). [initialize] makes it hear the app's
 * activities and puts it in the service router as the [InAppNotificationService].
 */
object InAppNotificationManager : InAppNotificationService, Application.ActivityLifecycleCallbacks {
    private val foreground = MutableStateFlow(false)
    private val topActivity = MutableStateFlow(WeakReference<Activity>(null))
    private var startedCount = 0

    @JvmStatic
    @Synchronized
    fun initialize() {
        // The contains check keeps repeated initialize calls from adding the listener twice, which
        // would count every start and stop double.
        if (!ActivityStackRegistry.listeners.contains(this)) ActivityStackRegistry.listeners.add(this)
        ServiceRouter.register(InAppNotificationService::class.java, this)
    }

    override fun getForegroundFlow(): StateFlow<Boolean> = foreground

    override fun getTopActivityFlow(): StateFlow<WeakReference<Activity>> = topActivity

    override fun getCurrentActivity(): Activity? = topActivity.value.get()

    override fun isInForeground(): Boolean = foreground.value

    override fun onActivityStarted(activity: Activity) {
        // A started, then B started, then A stopped leaves a count of 1 and still in the
        // foreground; B stopped then leaves 0 and false.
        foreground.value = ++startedCount > 0
    }

    override fun onActivityResumed(activity: Activity) {
        // WeakReference does not override equals, so every resume sets a new value and the flow
        // emits even for the same activity.
        topActivity.value = WeakReference(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // Floored at zero, so a stop whose start came before the listener was added cannot make
        // the count negative.
        startedCount = maxOf(0, startedCount - 1)
        foreground.value = startedCount > 0
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check means destroying an activity below the top leaves the top as it is.
        if (topActivity.value.get() === activity) topActivity.value = WeakReference(null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
