// Stands for the live plugin's service helper, the host of the live SDK's service (not in the
// tree): it hands on the callbacks it is given.
package com.dalveren.live.livewrapper.provider;

public final class SZLiveServiceHelper {
    /** Work posted through the helper. */
    public interface Callback {
        void onCallback();
    }

    private SZLiveServiceHelper() {
    }

    public static void invokeCallback(Callback callback) {
        if (callback != null) {
            callback.onCallback();
        }
    }
}
