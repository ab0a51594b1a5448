package com.dalveren.app.biz.home.ui.home.native_home.service

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.biz.home.js.presenter.wrappedpresenter.DailyDiscoverPresenterWrapper
import com.dalveren.app.biz.home.ui.home.native_home.engine.DDCoreImageOptimizeManager
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * Receives the registered tabs and stores the processed tab list on RetreatPositionTracker; the
 * Int argument is not used.
 */
class TabsCallback(private val data: JSONObject?, i: Int) : (Any?) -> Unit {

    override fun invoke(tabsArray: Any?) {
        val dataObj = data
        val tabsJArr = tabsArray as JSONArray?
        try {
            // A null tabs array throws here and goes to the catch, which clears the tracker.
            var allTabConfig = tabsJArr!!.optJSONObject(0)
            DDCoreImageOptimizeManager.preloadDDImage(null, dataObj, false)
            // Without feed data the tabs become an empty array rather than null.
            val processedTabs = if (dataObj == null) {
                JSONArray()
            } else {
                // 没有传入 tab 配置时使用默认配置
                if (allTabConfig == null) {
                    // Falls back to the default tab config when the first tab is missing; an empty
                    // array is used if that is null too.
                    allTabConfig = DailyDiscoveryConfig.defaultTabs()
                }
                if (allTabConfig == null) {
                    JSONArray()
                } else {
                    DailyDiscoverPresenterWrapper.Companion.buildTabs(dataObj, allTabConfig, null)
                }
            }
            RetreatPositionTracker.tabs = processedTabs
        } catch (e: Exception) {
            AppLogger.error("getTabs callback error: $e")
            RetreatPositionTracker.tracker.clear()
        }
    }
}
