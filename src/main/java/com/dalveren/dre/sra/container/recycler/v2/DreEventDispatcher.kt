package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.leego.render.common.ICallEventEmitter
import com.dalveren.leego.renderv3.vaf.framework.VafContext

class DreEventDispatcher(private val vafContext: VafContext) {
    /**
     * Never throws, even when the emitter call fails.
     */
    fun dispatchComponentEvent(eventName: String, params: Any?) {
        // Failures while emitting are swallowed on purpose
        runCatching {
            // A missing ICallEventEmitter service means the event is silently dropped.
            vafContext.getService(ICallEventEmitter::class.java)?.callEventEmitter(eventName, params)
        }
    }
}
