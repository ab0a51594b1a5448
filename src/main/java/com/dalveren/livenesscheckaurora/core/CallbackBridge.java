package com.dalveren.livenesscheckaurora.core;

import com.dalveren.livenesscheckaurora.LivenessCheckListener;
import com.dalveren.livenesscheckaurora.biz.LivenessResultHandler;

/**
 * Holds the processor callback so the result handler can reach it through the ProcessorRef
 * interface.
 */
public final class CallbackBridge implements LivenessResultHandler.ProcessorRef {

    public final LivenessCheckListener callback;

    public CallbackBridge(LivenessCheckListener callback) {
        this.callback = callback;
    }
}
