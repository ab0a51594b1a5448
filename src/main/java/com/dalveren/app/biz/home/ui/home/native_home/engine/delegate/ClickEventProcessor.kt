package com.dalveren.app.biz.home.ui.home.native_home.engine.delegate

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.biz.home.ui.home.native_home.engine.delegate.LeegoUbtReporterDelegate.Companion.TrackerForwarder
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import org.json.JSONObject

/**
 * Handles virtual-view click events by queuing the UBT click data as a location-aware report task.
 */
class ClickEventProcessor(val delegate: LeegoUbtReporterDelegate) : IEventProcessor {

    override fun process(data: EventData?): Boolean {
        // Returns false only when click data is missing or empty, so the event is left for other
        // handlers; a null event still counts as handled.
        var handled = true

        if(data != null) {
            val clickDataObj = data.mVB.ubtClickData
            val adsClickDataObj = data.mVB.adsClickData

            val delegateRef = delegate

            // -1 means no location, used when componentData is not a JSONObject or has no location
            // key.
            val location =
                try {
                    val extra = data.mVB.viewCache.componentData as JSONObject
                    extra.optInt("location", -1)
                } catch (e: Exception) {
                    -1
                }

            if(clickDataObj?.isNotEmpty() == true) {
                try {
                    val task = LocationUbtReportTask(clickDataObj, location, delegateRef)
                    // A failure while building or queuing the report is logged, and the event
                    // still counts as handled.
                    TrackerForwarder.instance.tracker.report(task)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            } else {
                handled = false
            }
        }

        return handled
    }

}
