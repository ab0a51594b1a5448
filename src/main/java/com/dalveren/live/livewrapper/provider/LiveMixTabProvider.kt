package com.dalveren.live.livewrapper.provider

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.ixtefen.android.appkit.thread.ThreadScheduler
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.commonbiz.baseui.activity.stack.ActivityStackRegistry
import com.dalveren.live.livewrapper.LiveServiceLocator
import com.dalveren.live.livewrapper.LiveServiceProvider
import com.dalveren.live.livewrapper.abtest.LiveAbTestManager
import com.dalveren.live.livewrapper.autofullscreen.AutoFullScreenConfig
import com.dalveren.live.livewrapper.mixtab.LiveMixTabFeedView
import com.dalveren.live.livewrapper.network.preload.PreloadManager
import com.dalveren.live.livewrapper.network.preload.PreloadRequest
import com.dalveren.live.livewrapper.utils.LiveServiceLoader
import com.dalveren.sz.bizcommon.mixtab.MixTabListenerRegistry
import com.dalveren.sz.bizcommon.mixtab.MixTabUtils
import com.dalveren.sz.bizcommon.mixtab.bean.MixTabItem
import com.dalveren.sz.bizcommon.mixtab.firstscreen.ILiveFirstView
import com.dalveren.sz.bizcommon.mixtab.`in`.ILiveFeedView
import com.dalveren.sz.bizcommon.mixtab.`in`.ILiveMixTabProvider
import com.dalveren.sz.bizcommon.mixtab.tab.TabChangeListener
import com.dalveren.sz.serviceinterface.SzServiceInterface

open class LiveMixTabProvider : ILiveMixTabProvider {
    override fun init(context: Context?): Boolean {
        // Loads the service only when absent, but always registers; returns whether a service now
        // exists.
        if (LiveServiceProvider.getLiveService() == null) {
            LiveServiceLoader.loadService()
        }
        LiveServiceLoader.registerService()
        return LiveServiceProvider.getLiveService() != null
    }

    override fun getInsertType(sessionMapSize: Int): Int {
        // A present service decides; otherwise size 5 maps to 5, a found Sz service to 3, else 0.
        LiveServiceProvider.getLiveService()?.run { return getInsertTypeHelp(sessionMapSize) }
        if (sessionMapSize == 5) return 5
        if (SzServiceInterface.findService(false) != null) return 3
        return 0
    }

    override fun isLiveFeedEnabled(): Boolean {
        val enable = AutoFullScreenConfig.enableAutoFullScreen ||
            AutoFullScreenConfig.checkAutoFullScreen().first
        // Feed is enabled only when auto full screen is on and the process started normally.
        val serviceLaunchEnd = !SZLiveServiceHelper.isNotNormalStartProcess
        return enable && serviceLaunchEnd
    }

    override fun initLiveFeedItems(manager: FragmentManager, items: List<MixTabItem>?) {
        try {
            LiveServiceProvider.getLiveService()?.initMixTabLiveFeedItems(manager, items)
        } catch (e: Throwable) {
            if (!BuildConfig2.FOR_PUBLIC) e.printStackTrace()
        }
    }

    override fun createLiveFeedView(
        manager: FragmentManager?,
        item: MixTabItem
    ): ILiveFeedView? {
        return try {
            // The service result is returned directly even if null; the local feed view is used
            // only without a service and with a manager.
            LiveServiceProvider.getLiveService()?.run {
                return createLiveFeedView(manager, item)
            } ?: manager?.let { LiveMixTabFeedView(it, item) }
        } catch (e: Throwable) {
            if (!BuildConfig2.FOR_PUBLIC) e.printStackTrace()
            null
        }
    }

    override fun createLiveFirstView(): ILiveFirstView? {
        try {
            LiveServiceProvider.getLiveService()?.run {
                return createLiveFirstView()
            }
        } catch (e: Throwable) {
            if (!BuildConfig2.FOR_PUBLIC) e.printStackTrace()
        }
        return null
    }

    override fun onTabChanged(pos: Int) {
        // Position 1 clears the mixed tab cache and inserted data.
        if (pos == 1) {
            LiveServiceLocator.liveFeedCache = null // 清掉混合tab缓存
            LiveServiceProvider.getLiveService()?.clearInsertDataHelp()
        }
        // This branch runs when the preload config is not enabled, and only if no preload is
        // running or scheduled; the flags block a second schedule.
        if (LiveAbTestManager.preloadConfig.isEnable != true && !PreloadManager.preloadInProgress && !PreloadManager.preloadScheduled) {
            PreloadManager.preloadRequested = true
            PreloadManager.preloadScheduled = true
            ThreadScheduler.getInstance().cancel(PreloadManager.preloadRunnable)
            ThreadScheduler.getInstance().postDelayed(5000, PreloadManager.preloadRunnable)
        }
        val activity = ActivityStackRegistry.getCurrentActivity()
        if (activity != null) {
            try {
                if (activity.javaClass.simpleName.run {
                    contains("HomeActivity") || // 首页
                        contains("MergePageActivity")
                    }
                ) {
                    // Posted 2000 ms later, only while home or merge page is on top.
                    Handler(Looper.getMainLooper())
                        .postDelayed(ActivityServiceTask(activity), 2000)
                }
            } catch (e: Throwable) {
            }
        }
        // Re-registered on each tab change; the listener removes itself after its first switch
        // event.
        MixTabListenerRegistry.register(tabListener)
    }

    // Releases preloaded data once the user switches away from the video and live tab
    @JvmField
    val tabListener: TabChangeListener = object : TabChangeListener {
        override fun onActivityStarted(activity: Activity?) {
        }

        override fun onActivityStopped(activity: Activity?) {
        }

        override fun onTabUnselected() {
        }

        override fun onTabSelected() {
        }

        override fun onTabSwitched(activity: Activity?, newTab: String?) {
            // Leaving the video and live tab frees preloaded data.
            if (!TextUtils.equals("video_and_live", newTab)) {
                PreloadManager.release()
            }

            MixTabListenerRegistry.unregister(this)
        }
    }

    override fun preloadLiveData() {
        if (!MixTabUtils.isMixTabEnabled()) return
        // Only runs when the preload config is enabled and nothing is in progress or scheduled.
        if (LiveAbTestManager.preloadConfig.isEnable != true || PreloadManager.preloadInProgress || PreloadManager.preloadScheduled) return
        PreloadManager.preloadRequested = true
        PreloadManager.preloadScheduled = true
        ThreadScheduler.getInstance().cancel(PreloadManager.preloadRunnable) // 先取消掉
        ThreadScheduler.getInstance().remove(PreloadManager.preloadRunnable) // 移除掉
        // A missing delay means 0 ms, so the request is posted at once.
        val ms = (LiveAbTestManager.preloadConfig.delay ?: 0L).toInt()
        // Posts a fresh PreloadRequest rather than the shared preloadTask removed above.
        ThreadScheduler.getInstance().postDelayed(ms, PreloadRequest())
    }

    override fun isLiveServiceReady(): Boolean {
        // Without a service this always reports not ready.
        LiveServiceProvider.getLiveService()?.run { return isServiceReady }
        return false
    }

    override fun getLiveRequestParams(
        pageSource: String?,
        parentSource: String?,
        noBackRecommend: Boolean,
        entrySource: String?
    ): String? {
        try {
            LiveServiceProvider.getLiveService()?.run {
                return getLiveRequestParams(pageSource, parentSource, noBackRecommend, entrySource)
            }
        } catch (e: Throwable) {
            if (!BuildConfig2.FOR_PUBLIC) e.printStackTrace()
        }
        // With no service, or on failure, an empty string is returned instead of null.
        return ""
    }
}
