package com.dalveren.livenesscheckaurora.core;

import android.os.Build;

import com.dalveren.iv.utils.ContextInitializer;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.TrackerFactory;

import java.util.Collections;

public final class PerformanceReporter {

    public static void report(
            boolean nativeInitialized, boolean javaFallback, LivenessCheckProcessor processor) {
        // Nothing is reported unless one of the two flags is set.
        if (!nativeInitialized && !javaFallback) {
            return;
        }
        if (!ShopeeTracker.isInitialized()) {
            return;
        }
        // When the Java fallback flag is set it wins over the processor's own result, and the
        // native status is reported as 0.
        InitializationResult result =
                javaFallback
                        ? InitializationResult.fromCode(21809, 0)
                        : processor.getInitializationResult();

        PerformanceEvent event = new PerformanceEvent();
        event.productLine = processor.getProductLine();
        event.userId = processor.getUserId();
        // Fixed SDK version string; keep it in step with the released library when it changes.
        event.sdkVersion = "12.6.0.5";
        event.sessionId = processor.getSessionId();
        event.appVersion = ContextInitializer.appVersion;
        event.appName = ContextInitializer.appName;
        event.deviceModel = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
        event.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        event.sdkName = "alc";
        event.platform = "android";
        event.flowId = "3";
        // Success code 0 is sent as 99999, so a zero event code never reaches the tracker.
        event.eventCode = result.code == 0 ? 99999 : result.code;
        event.eventMessage = result.message;
        event.extraParams = Collections.singletonMap("native_status", result.nativeStatus);
        event.timestamp = String.valueOf(System.currentTimeMillis());
        // Reporting silently does nothing if the tracker is not yet initialized, so an early call
        // loses the event.
        TrackerFactory.getPerformance().log(event);
    }
}
