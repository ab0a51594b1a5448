package com.dalveren.app.biz.home.ui.home.native_home.engine

import android.os.SystemClock
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.biz.home.ui.home.native_home.monitor.HomepageLaunchMonitor
import com.dalveren.app.biz.home.ui.home.native_home.service.ApiCallback
import com.dalveren.app.biz.home.ui.home.native_home.service.ErrorInfo
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

/**
 * Collects partial server responses that arrive component by component and reports through
 * onResult; the final result is held back until the template result has counted down
 * templateLatch.
 */
class PartialServerDataUpdater(val onResult: (DSLDataLoader.LoadResult) -> Unit) : ApiCallback {
    private val templateLatch = CountDownLatch(1)
    private val state = ServerDataState()
    /*
    回调时机：
        1. component result pipeline逐步返回
        2. template result 标记结束
    */
    override fun onUpdateResult(componentIds: List<String>, data: JSONObject?, source: String, errors: List<ErrorInfo>) {
        fun callbackTemplate() {
            templateLatch.countDown()
            onResult(DSLDataLoader.LoadResult(DSLDataLoader.serverData, state.successIds, state.errorMap, true))
        }

        // An empty or missing component list ends the pipeline: the latch is released and the
        // previously cached server data is reported as complete.
        if (data == null || (data.optJSONArray("component_list")?.length() ?: 0) == 0) {
            callbackTemplate()
            HomepageLogUtil.log("Partial onUpdateResult failed")
            return
        }

        // Counts are set up only on the first response; later partial responses keep decrementing
        // the same totals.
        if (state.serverData == null) {
            data.optJSONArray("component_list")?.also { array ->
                state.firstScreenCount = 0
                (0 until array.length()).forEach ff@ {
                    // Entries in component_list are ids whose objects sit at the top level of
                    // data; ids without an object are skipped for the first-screen count but still
                    // count toward totalCount.
                    val json = data.optJSONObject(array.optString(it)) ?: return@ff
                    if (json.optBoolean("is_1st_screen")) {
                        state.firstScreenCount += 1
                    }
                }

                state.totalCount = array.length()
            }
        }

        state.serverData = data
        // Reset on every response so only the response that drives firstScreenCount to zero marks
        // the first screen done.
        state.firstScreenDone = false

        errors.forEach {
            val componentId = it.componentId ?: return@forEach
            if (it.error.isNotEmpty()) {
                state.errorMap[componentId] = it.error
            }
        }

        componentIds.forEach cid@ { componentId ->
            if (state.totalCount == -1 && state.firstScreenCount == -1) return@cid

            if (state.errorMap.containsKey(componentId)) {
                // failure_handling picks the fallback for a failed component: 1 reuses cached
                // data, 2 drops it from component_list later, 3 leaves it as is, 4 reuses cached
                // data only if the cached binding result contains that component.
                when (data.optJSONObject(componentId)?.optInt("failure_handling")) {
                    1 -> {
                        DSLDataLoader.serverData?.also { cachedServerData ->
                            data.optJSONObject(componentId)?.put("data", cachedServerData.optJSONObject(componentId)?.optJSONObject("data"))
                        }
                        state.successIds.add(componentId)
                    }
                    2 -> state.pendingIds.add(componentId)
                    3 -> {
                        // Do nothing
                    }
                    4 -> {
                        DSLDataLoader.cachedBindingResult?.also { cachedBindingResult ->
                            for (i in 0 until cachedBindingResult.length()) {
                                val json = cachedBindingResult.optJSONObject(i) ?: continue
                                if (json.optString("___s_com_id") == componentId) {
                                    state.successIds.add(componentId)
                                    DSLDataLoader.serverData?.also { cachedServerData ->
                                        data.optJSONObject(componentId)?.put("data", cachedServerData.optJSONObject(componentId)?.optJSONObject("data"))
                                    }
                                    break
                                }
                            }
                        }
                    }
                    else -> {
                        AppLogger.e("ServerDataHandler onUpdateResult: unknown strategy type")
                    }
                }
            }

            // Every listed id lowers totalCount by one, so the same id arriving twice would count
            // twice.
            val isFirstScreen = state.serverData?.optJSONObject(componentId)?.optBoolean("is_1st_screen") == true
            if (isFirstScreen) {
                state.firstScreenCount -= 1
                if (state.firstScreenCount == 0) {
                    state.firstScreenDone = true
                }
            }
            state.totalCount -= 1
            AppLogger.d("ServerDataHandler processing : $componentId first screen: $isFirstScreen firstScreenComponentCount ${state.firstScreenCount} totalCount ${state.totalCount}")

        }

        // Despite its name, true means not ready yet: keep waiting while first-screen components
        // remain, or while the first screen finished earlier but other components are still
        // outstanding.
        val isDone = state.firstScreenCount != 0 || state.firstScreenCount == 0 && !state.firstScreenDone && state.totalCount != 0
        if (isDone) return

        // Timestamps are recorded only once, on the first callback that reaches this point.
        if (HomepageLaunchMonitor.partialFsTs == 0L) {
            HomepageLaunchMonitor.partialFsTs = SystemClock.uptimeMillis()
            HomepageLaunchMonitor.logDev("[BEDataPipeline] Partial first screen ready, from_response=${HomepageLaunchMonitor.partialFsTs - HomepageLaunchMonitor.netRespTs}ms")
        }
        HomepageLogUtil.log("asyncLoadServerData: prepare to callback")

        DSLDataLoader.serverData = data
        DSLDataLoader.apply {
            serverData?.also { serverData ->
                serverData.optJSONArray("component_list")?.also { jsonArr ->
                    for (i in state.pendingIds.lastIndex downTo 0) {
                        for (j in 0 until jsonArr.length()) {
                            if (jsonArr.optString(j) == state.pendingIds[i]) {
                                jsonArr.remove(j)
                                break
                            }
                        }
                    }
                }
                saveServerDataToCache(serverData)
            }
        }

        val isAllComponentDone = state.totalCount == 0
        HomepageLogUtil.log("asyncLoadServerData: await before callback")
        if (HomepageLaunchMonitor.tplAwaitStartTs == 0L) {
            HomepageLaunchMonitor.tplAwaitStartTs = SystemClock.uptimeMillis()
        }
        try {
            // Blocks the calling thread until the template result arrives or an empty response
            // releases the latch; an interrupt is swallowed and the callback proceeds anyway.
            templateLatch.await()
        } catch (e: Exception) {
        }
        if (HomepageLaunchMonitor.tplAwaitEndTs == 0L) {
            HomepageLaunchMonitor.tplAwaitEndTs = SystemClock.uptimeMillis()
            HomepageLaunchMonitor.logDev("[BEDataPipeline] Template await done, cost=${HomepageLaunchMonitor.tplAwaitEndTs - HomepageLaunchMonitor.tplAwaitStartTs}ms")
        }
        HomepageLogUtil.log("asyncLoadServerData: do callback")
        onResult(DSLDataLoader.LoadResult(DSLDataLoader.serverData, state.successIds, state.errorMap, isAllComponentDone))
    }

    override fun onTemplateUpdateResult(
        templateId: String,
        templates: Map<String, String>?,
        success: Boolean
    ) {
        templates?.also { DSLDataLoader.updateTemplateResource(it, shouldUnzip = true) }
        AppLogger.d("PartialServerDataUpdater onTemplateUpdateResult finished")
        // Released even when success is false, so server data is never blocked forever on a failed
        // template update.
        templateLatch.countDown()
    }
}
