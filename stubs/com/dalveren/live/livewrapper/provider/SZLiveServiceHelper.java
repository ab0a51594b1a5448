// Stands for the live plugin's service helper, the host of the live SDK's service (not in the
// tree): it hands on the callbacks it is given, keeps the launch state the host listener reads
// and writes, and answers a wait for the pre-request data as the absent service does: failure.
package com.dalveren.live.livewrapper.provider;

import android.content.Intent;

import com.dalveren.sz.serviceinterface.LaunchNoIntentReason;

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

    /** Answers a wait for the pre-request data. */
    public interface ServiceCallback {
        void onFailure();

        void onSuccess(ServiceResult result);
    }

    /** The pre-requested item: type 0 live, 1 video, else the default feed. */
    public static final class ServiceResult {
        public int type;
        public String id;
        public String params;
    }

    public static volatile Boolean homeCreateFirst;
    public static volatile Integer firstCreateHomeActivityHashCode;
    public static volatile boolean isWarmStart;
    public static volatile Intent mLaunchIntent;
    public static volatile LaunchNoIntentReason mLaunchNoIntentReason;
    public static volatile int preRequestState;
    public static volatile int playerStops;
    private static volatile boolean appRestartWithSavedInstanceState;

    public static boolean isAppRestartWithSavedInstanceState() {
        return appRestartWithSavedInstanceState;
    }

    public static void setAppRestartWithSavedInstanceState(boolean restarted) {
        appRestartWithSavedInstanceState = restarted;
    }

    public static void tryStopPlayerAndClearSession() {
        playerStops++;
    }

    /** Claims the pre-request state once: true when it was unset (0). */
    public static synchronized boolean setPreRequestState(int state) {
        if (preRequestState != 0) {
            return false;
        }
        preRequestState = state;
        return true;
    }

    public static void waitForPreRequestData(ServiceCallback callback) {
        callback.onFailure();
    }

    /** The process was started by something other than a normal launch. */
    public static volatile boolean isNotNormalStartProcess;
}
