/*
 * Splits the mapped homepage JSON into two callback calls, template status first and component
 * data second, and ends the fetch's trace between them.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service

import com.dalveren.app.biz.home.ui.home.native_home.tracker.NativeHomeApiTrace
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * Hands the mapped homepage answer on: first the template group's result (the template
 * downloads are the template loader's), then the business data's components.
 */
class FetchResultConsumer(private val trace: NativeHomeApiTrace, private val callback: ApiCallback) : Consumer<JSONObject> {
    override fun accept(response: JSONObject) {
        val templateData = response.optJSONObject("template_data")
        // With no template data or no tag the tag version is empty; success only means that
        // "template_data" exists.
        val tagVersion = templateData?.optJSONObject("template_group")?.optString("tag_version") ?: ""
        callback.onTemplateUpdateResult(tagVersion, null, templateData != null)

        val businessData = response.optJSONObject("business_data")
        val componentList = businessData?.optJSONArray("component_list")
        // A missing list gives no ids. The !! runs only when the range is non-empty, so the list
        // exists there.
        val componentIds = (0 until (componentList?.length() ?: 0)).map { componentList!!.optString(it) }
        // The trace ends before the data callback, so its total leaves out the callback's work.
        trace.end()
        callback.onUpdateResult(componentIds, businessData, SOURCE, emptyList())
    }

    companion object {
        const val SOURCE = "network"
    }
}
