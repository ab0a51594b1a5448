package com.dalveren.shpssdk.utils;

import android.util.Log;

import com.dalveren.shpssdk.crypto.StringCodec;

public class SdkLogger {

    public static void logError(String message) {
        RiskTokenManager.getInstance().spsLog(Log.ERROR, message);
    }

    public static void logError(Throwable t) {
        try {
            logError(Log.getStackTraceString(t));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void logWarning(Throwable t) {
        try {
            logWarning(Log.getStackTraceString(t));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void logAssert() {
        RiskTokenManager.getInstance().spsLog(Log.ASSERT, StringCodec.decodeXorHex("", ""));
    }

    public static void logVerbose(String message) {
        RiskTokenManager.getInstance().spsLog(Log.VERBOSE, message);
    }

    public static void logWarning(String message) {
        RiskTokenManager.getInstance().spsLog(Log.WARN, message);
    }

    public static void logDebug(String message) {
        RiskTokenManager.getInstance().spsLog(Log.DEBUG, message);
    }
}
