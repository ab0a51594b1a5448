package com.dalveren.live.livewrapper.provider

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import com.dalveren.app.application.launch.framework.LaunchTaskContext
import com.dalveren.app.application.launch.framework.LiveStreamingLaunchService
import com.dalveren.core.servicerouter.ServiceRouter

@Keep
object LiveWrapperLaunchTask {
    const val TAG = "LiveWrapperLaunchTask"

    @JvmStatic
    fun phasePreInit(application: Application) {
        LiveWrapperLaunchHelper.preInit(application)
    }

    fun phaseInit() {
        LiveWrapperLaunchHelper.init()
    }

    fun phaseInteractive() {
        LiveWrapperLaunchHelper.onPostLaunchTask()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Callback always lands on the main thread. With the new launch framework off it reports true;
     * a missing, disabled or uninitialized service reports false.
     */
    fun checkDfLiveStreamingInited(callback: ((Boolean) -> Unit)? = null) {
        if (!LiveWrapperLaunchHelper.enableNewLaunchFrameWork()) {
            invokeOnMainThread(callback, true)
            return
        }

        val service =
            ServiceRouter.getService(LiveStreamingLaunchService::class.java)
        if (service == null) {
            invokeOnMainThread(callback, false)
            return
        }
        if (!service.isEnabled || !service.isInitialized) {
            invokeOnMainThread(callback, false)
            return
        }

        // Waits for the named launch value up to 3000 ms, then reports the context's success flag.
        service.runWhenInited(
            "com.dalveren.app.application.launch.business.LiveStreamingInitValue",
            3000L,
            false,
            LaunchTaskAdapter(callback)
        )
    }

    @JvmStatic
    fun invokeCheckDfLiveStreamingInited(callback: ((Boolean) -> Unit)?, context: LaunchTaskContext) {
        // Reading the context or running the callback may throw; any failure is reported as false.
        runCatching {
            invokeOnMainThread(callback, context.isSuccess)
        }.onFailure {
            invokeOnMainThread(callback, false)
        }
    }

    private fun invokeOnMainThread(callback: ((Boolean) -> Unit)?, value: Boolean) {
        if (callback == null) {
            return
        }
        // Already on the main looper the callback runs at once; otherwise it is posted, so it runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.invoke(value)
            return
        }
        mainHandler.post {
            callback.invoke(value)
        }
    }
}
