package com.dalveren.app.biz.home.ui.home.native_home.service

import com.dalveren.app.biz.home.apm.launch.HomepageLaunchInfo
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomePageApiService.futureByContext
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomePageApiService.pendingTask
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomePageApiService.scheduler
import com.dalveren.app.biz.home.ui.home.native_home.service.data.NativeHomeRequest
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil

/**
 * Keeps at most one live fetch: a new fetch cancels the previous unfinished task first.
 */
class NativeHomeFetcher(val callback: ApiCallback) : FetchController {
    override fun fetch(request: NativeHomeRequest) {
        pendingTask?.takeIf { !it.isCancelled && !it.isDone }?.let {
            HomepageLogUtil.log("NativeHomePageApiService cancel task")
            // Interrupts the running task; an Rx chain it already subscribed is not disposed here.
            it.cancel(true)
        }
        HomepageLaunchInfo.getInstance().getGMSAddressEnd()

        pendingTask = scheduler.submit(NativeHomeFetchTask(request, callback))

        val latestGlobalContext = DSLDataLoader.leego.rootView
        if (latestGlobalContext != null) {
            val context = latestGlobalContext.context
            if (context != null) {
                // Weakly keyed by context so the future can be found for that page without keeping
                // the context alive.
                futureByContext[context] = pendingTask
            }
        }
    }
}
