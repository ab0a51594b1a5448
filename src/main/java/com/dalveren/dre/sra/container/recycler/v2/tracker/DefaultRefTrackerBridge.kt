package com.dalveren.dre.sra.container.recycler.v2.tracker

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.impression.dre.interceptor.ImpressionInterceptorService
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.view.image.ImageLoadedTracking

/**
 * Default clearPageWideRecords looks up ImpressionInterceptorService and does nothing when the
 * service is absent.
 */
internal class DefaultRefTrackerBridge(
    private val vafContext: VafContext,
    private val ownerNode: DREViewBase,
    ownerRefProvider: () -> String?,
    private val clearPageWideRecords: () -> Unit = {
        vafContext.getService(ImpressionInterceptorService::class.java)?.clearRecords()
    },
) : RefTrackerBridge {
    // Falls back to an identity-based ref when the provider gives nothing usable
    override val ownerRef: String by lazy {
        ownerRefProvider()?.takeIf { it.isNotBlank() }
            ?: "sra-recycler-v2@${System.identityHashCode(ownerNode)}"
    }

    // Once set, every entry point returns early, so calls arriving after release have no effect.
    private var released = false

    private val gson: Gson = Gson()

    override fun execute(command: RefTrackerCommand) {
        if (released) return
        when (command) {
            is RefTrackerCommand.ClearPageWideRecords -> {
                // Commands stamped with another owner's ref are ignored, so one container cannot
                // clear records on behalf of another.
                if (command.sourceRef != ownerRef) return
                // Failures from the clear are swallowed so a tracking error never propagates into
                // the caller.
                runCatching { clearPageWideRecords() }
            }
        }
    }

    override fun onImageLoaded(result: Any?) {
        if (released) return
        runCatching { ImageLoadedTracking.onImageLoaded(vafContext, ownerNode, result) }
    }

    override fun trackUserAction(jsonObject: JSONObject) {
        if (released) return
        runCatching {
            // The fastjson object is round-tripped through its JSON string into a Gson type.
            // Nothing is tracked when no adapter is registered.
            DREAdapter.getUserTrackActionAdapter()?.trackActions(
                gson.fromJson(jsonObject.toJSONString(), JsonObject::class.java)
            )
        }
    }

    override fun release() {
        released = true
    }
}
