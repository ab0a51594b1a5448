/*
 * Static helper that passes a check's result on to a listener.
 */
package com.dalveren.livenesscheckaurora;

/** Hands the native core's full result (result, engine code, raw data, description) on as the check's result. */
public final class LivenessCheckCallbacks {
    private LivenessCheckCallbacks() {
    }

    public static void dispatchResult(LivenessCheckListener listener, int result, int aurora, String r, String description) {
        // Only the result and the description reach the listener, through its two-argument
        // onResult. A null listener raises NullPointerException.
        listener.onResult(result, description);
    }
}
