package com.dalveren.app.biz.home.ui.home.native_home.engine.delegate

import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import org.json.JSONObject

/**
 * Sends the operation data of a virtual view as a video-start event with code 10.
 */
class VideoStartEventProcessor(val delegate: LeegoUbtReporterDelegate) : IEventProcessor {

    override fun process(data: EventData?): Boolean {
        data?.let {
            val delegateRef = delegate

            try {
                val clickDataObj = data.mVB.ubtOperationData

                // Falls back to -1 when componentData is not a JSONObject or has no location key.
                val location =
                    try {
                        val extra = data.mVB.viewCache.componentData as JSONObject
                        extra.optInt("location", -1)
                    } catch (e: Exception) {
                        -1
                    }

                // An empty payload is skipped, but the event is still reported as handled.
                if(clickDataObj.isNotEmpty()) {
                    delegateRef.reportVideoEvent(10, location, clickDataObj)
                }
            } catch (e: Exception) {
                // Do nothing.
            }
        }

        // Always claims the event, even when it is null or something fails.
        return true
    }

}
