package com.dalveren.app.biz.home.ui.home.native_home.service

import android.os.SystemClock
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.alpha.alphastart.aspect.AlphaStartAspect
import com.dalveren.app.biz.home.apm.launch.HomepageLaunchInfo
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.biz.home.ui.home.native_home.monitor.NativeHomeMonitor
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomePageApiService.disposableByContext
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomePageApiService.disposables
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomePageApiService.scheduler
import com.dalveren.app.biz.home.ui.home.native_home.service.data.NativeHomeRequest
import com.dalveren.app.biz.home.ui.home.native_home.tracker.NativeHomeApiTrace
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.biz.home.util.debug_interfaces.HomeDebugController
import com.dalveren.app.biz.user.api.manager.UserManager
import com.dalveren.app.network.api.NetworkApis
import com.dalveren.libdeviceinfo.common.v1.DeviceInfoV1
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Runs on the single-thread scheduler; each run syncs cookies if the user changed, then builds the
 * fetch-parse-network chain and registers its disposable for later disposal.
 */
internal class NativeHomeFetchTask(val request: NativeHomeRequest, val callback: ApiCallback) : Runnable {
    override fun run() {
        AlphaStartAspect.traceBegin(
                "Homepage_Api_Obtain#Native_Home_Api_Response_Parsed#Native_Home_Api_SYNC_COOKIE",
                "com/dalveren/app/biz/home/ui/home/native_home/service/NativeHomePageApiService#fetch"
        )
        // Only the first run sets the start time, so later refetches never reset the monitored
        // request start.
        if (NativeHomeMonitor.apiRequestStartTime == 0L) {
            NativeHomeMonitor.apiRequestStartTime = SystemClock.uptimeMillis()
        }

        HomepageLogUtil.log("[HomepageAPI] Start HomepageAPI Request")

        if (NativeHomeMonitor.syncCookieStartTime == 0L) {
            NativeHomeMonitor.syncCookieStartTime = SystemClock.uptimeMillis()
        }
        // Sync cookies again when no user was recorded yet or the user has changed
        try {
            val userId = UserManager.instance.userId
            val lastUserId = CookieSyncState.lastUserId
            // -1 means no user recorded yet, so the first run always syncs; later runs sync only
            // after a user switch.
            if (lastUserId == -1L || lastUserId != userId) {
                NetworkApis.cookieApi()?.syncCookie()
                // Recorded only after syncCookie returns; if it throws, the id stays unchanged and
                // the next run retries.
                CookieSyncState.lastUserId = userId
            }
        } catch (e: Throwable) {
            AppLogger.error(e)
        }
        if (NativeHomeMonitor.syncCookieEndTime == 0L) {
            NativeHomeMonitor.syncCookieEndTime = SystemClock.uptimeMillis()
            NativeHomeMonitor.log("[BEDataPipeline] SyncCookie done, cost=${NativeHomeMonitor.syncCookieEndTime - NativeHomeMonitor.syncCookieStartTime}ms")
        }
        HomepageLaunchInfo.getInstance().onHomepageApiSyncCookieEnd()

        // Taken before the chain is built so ApiResponseMapper measures from here, including
        // thread hops.
        val start = SystemClock.uptimeMillis()
        val appInfoV1 = HomeComponents.getHomeComponent().deviceInfo
        val headers = DeviceInfoV1(appInfoV1.provider)

        val trace = NativeHomeApiTrace("native_homepage")
        trace.logDisposableConstructStart()

        val disposable = Observable.fromCallable(FetchSupplier())
                .subscribeOn(Schedulers.io())
                .map(ParseMapper())
                .subscribeOn(Schedulers.io())
                .flatMap(NetworkFlatMapper(request, headers))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(ApiResponseMapper(start, trace)::invoke)
                .let { dis -> HomeDebugController.instance().debugApiLazy.value?.decorate(dis) ?: dis }
                .observeOn(Schedulers.from(scheduler))
                .subscribe(FetchResultConsumer(trace, callback), FetchErrorConsumer(callback))

        trace.logDisposableConstructEnd()

        val latestGlobalContext = DSLDataLoader.leego.rootView?.context
        // With a root view context the disposable is keyed weakly by that context; otherwise it
        // goes to the shared registry.
        if (latestGlobalContext != null) {
            disposableByContext[latestGlobalContext] = disposable
        } else {
            disposables.add(disposable)
        }
    }
}
