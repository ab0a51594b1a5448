package com.dalveren.app.biz.home.ui.home.native_home

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalveren.app.biz.home.ui.home.native_home.tracker.BannerTracker

class NativeHomeLifecycleObserver(private val homeView: NativeHomeView) :
    DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
        // Marked not visible on pause, before stop runs.
        homeView.isVisibleToUser = false
    }

    override fun onStop(owner: LifecycleOwner) {
        // Flush Banner tracking data when the home page becomes inactive
        BannerTracker.instance.flush()
        // Posted to the view's queue so it runs after the stop callback returns.
        homeView.post(HomeRefreshRunnable(homeView))
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
