package com.dalveren.dre.sra.invokerhelper

import com.dalveren.dre.sra.component.container.drawer.SraDrawerLayoutVNode
import com.dalveren.dre.sra.component.container.overlaypanel.SraOverlayPanelVNode
import com.dalveren.leego.js.core.engine.binding.DREArray
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.renderv3.vaf.virtualview.template.GXSize
import com.dalveren.leego.tools.ThreadUtils

object SraDrawerInvokerHelper {
    /**
     * Only "updateStateValue" and "moveToState" do work; any other method name falls through and
     * still resolves the promise.
     */
    fun invoke(node: SraOverlayPanelVNode?, invokeMethod: String?, params: DREArray?, promise: DREPromise?) {
        if (invokeMethod == "updateStateValue") {
            when {
                // Both methods need a map as the first element of params.
                params == null || params.size() < 1 -> {
                    promise?.reject("-1", "Invalid parameters")
                    return
                }
                else -> {
                    val paramMap = params.getMap(0) ?: run {
                        promise?.reject("-1", "Invalid parameters map null")
                        return
                    }

                    try {
                        // Animation defaults to on when the caller omits the key.
                        val isAnimation = if (paramMap.containsKey("isAnimation")) {
                            paramMap.getBoolean("isAnimation")
                        } else {
                            true
                        }
                        // The node update runs later on the UI thread, so errors there reject the
                        // promise after it may already have been resolved below.
                        ThreadUtils.runOnUiThread {
                            try {
                                // "state" and "offset" are read only here, so a missing or
                                // malformed value rejects from inside the posted task.
                                node?.updateStateValue(paramMap.getInt("state"), GXSize.create(paramMap.getString("offset")).valueFloat, isAnimation)
                            } catch (throwable: Throwable) {
                                promise?.reject("-1", "Invalid parameters exception: ${throwable.message}")
                            }
                        }
                    } catch (throwable: Throwable) {
                        // This catch covers reading "isAnimation" and scheduling the task;
                        // returning skips the final resolve.
                        promise?.reject("-1", "Invalid parameters exception: ${throwable.message}")
                        return
                    }
                }
            }
        } else if (invokeMethod == "moveToState") {
            when {
                params == null || params.size() < 1 -> {
                    promise?.reject("-1", "Invalid parameters")
                    return
                }
                else -> {
                    val paramMap = params.getMap(0) ?: run {
                        promise?.reject("-1", "Invalid parameters map null")
                        return
                    }

                    try {
                        val isAnimation = if (paramMap.containsKey("isAnimation")) {
                            paramMap.getBoolean("isAnimation")
                        } else {
                            true
                        }
                        ThreadUtils.runOnUiThread {
                            try {
                                node?.moveToState(paramMap.getInt("state"), isAnimation)
                            } catch (throwable: Throwable) {
                                promise?.reject("-1", "Invalid parameters exception: ${throwable.message}")
                            }
                        }
                    } catch (throwable: Throwable) {
                        promise?.reject("-1", "Invalid parameters exception: ${throwable.message}")
                        return
                    }
                }
            }
        }
        // Reached right after scheduling, so resolution does not wait for the UI-thread update to
        // finish.
        promise?.resolve("")
    }

    /**
     * Only "show" and "hide" act; the promise resolves even when node is null or the method is
     * unknown.
     */
    fun invoke2(node: SraDrawerLayoutVNode?, invokeMethod: String?, params: DREArray?, promise: DREPromise?) {
        if (invokeMethod == "show") {
            node?.show()
        } else if (invokeMethod == "hide") {
            node?.hidden()
        }
        promise?.resolve("")
    }
}
