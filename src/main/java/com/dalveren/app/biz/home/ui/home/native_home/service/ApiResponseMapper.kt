package com.dalveren.app.biz.home.ui.home.native_home.service

import android.os.SystemClock
import com.ixtefen.android.appkit.eventbus.DataEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.biz.home.apm.launch.HomepageLaunchInfo
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.biz.home.ui.home.native_home.tracker.NativeHomeApiTrace
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import okhttp3.ResponseBody
import org.json.JSONObject
import java.util.ArrayList

/**
 * Maps the raw homepage API body into a reduced JSONObject holding only template_data and
 * business_data.
 */
class ApiResponseMapper(private val startApi: Long, private val trace: NativeHomeApiTrace) : Function1<ResponseBody, JSONObject> {
    override fun invoke(p1: ResponseBody): JSONObject {
        (NativeHomeListCache.items as ArrayList<*>).clear()

        HomepageLogUtil.log("[HomepageAPI] total time load native api = ${(SystemClock.uptimeMillis() - startApi)}ms")
        HomepageLaunchInfo.getInstance().getHomepageApiResponseEnd()
        HomepageLaunchInfo.getInstance().getHomepageBusinessStart()
        trace.logMapStart()

        DSLDataLoader.leego.engine?.setPreLoadNumber(5)

        val response = JSONObject()
        // Throws on a non-JSON body; a body without "data" yields an empty response object.
        val data = JSONObject(p1.string()).optJSONObject("data")
        if (data != null) {
            val templateData = data.optJSONObject("template_data")
            if (templateData != null) {
                response.put("template_data", templateData)
            }

            val businessData = data.optJSONObject("business_data")
            if (businessData != null) {
                // Missing layout_id is posted as "-1" on the UI bus so listeners always receive a
                // value.
                val layoutId = businessData.optString("layout_id", "-1")
                EventBus.post(
                    "LAUNCH_REMOTE_TEMPLATE_RESPONSE_TAG",
                    DataEvent(layoutId),
                    EventBus.BusType.UI_BUS
                )
                response.put("business_data", businessData)

                // Tracking info failures are logged and ignored so they never discard the parsed
                // response.
                try {
                    val layoutInfo = businessData.optJSONObject("layout_info")
                    val trackInfo =
                        if (layoutInfo != null) (layoutInfo.optString("tracking_info") ?: "") else ""
                    DSLDataLoader.homeLayoutTrackInfo = trackInfo
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
            trace.logAPIResponseParsed()
        }
        // Runs whether or not data was present, so local DSL data is reset on every mapped
        // response.
        DSLDataLoader.resetLocalData()

        return response
    }
}
