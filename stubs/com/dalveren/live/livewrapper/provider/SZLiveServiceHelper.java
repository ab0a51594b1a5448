// Stands for the live plugin's service helper, the host of the live SDK's service (not in the
// tree): it hands on the callbacks it is given.
package com.dalveren.live.livewrapper.provider;

public final class SZLiveServiceHelper {
    /** Work posted through the helper. */
    public interface Callback {
        void onCallback();
    }

    /** Told once the live service's pre-request data has come, or could not. */
    public interface ServiceCallback {
        void onFailure();

        void onSuccess(ServiceResult result);
    }

    /** The pre-request data: type 0 live, 1 video, else the default entry. */
    public static final class ServiceResult {
        public final int type;
        public final String id;
        public final String params;

        public ServiceResult(int type, String id, String params) {
            this.type = type;
            this.id = id;
            this.params = params;
        }
    }

    private SZLiveServiceHelper() {
    }

    public static void invokeCallback(Callback callback) {
        if (callback != null) {
            callback.onCallback();
        }
    }
}
