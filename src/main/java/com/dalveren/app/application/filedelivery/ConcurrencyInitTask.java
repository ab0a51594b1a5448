package com.dalveren.app.application.filedelivery;

import android.app.Application;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.concurrency.api.BlockingMode;
import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig;
import com.dalveren.app.infra.concurrency.api.ExecutorProvider2;
import com.dalveren.app.infra.concurrency.api.NoOpTaskListener;
import com.dalveren.app.infra.concurrency.api.TaskListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builds the concurrency config from stored overrides with defaults and initialises the shared
 * executor once; run through initLazy so repeated access does not re-init.
 */
public final class ConcurrencyInitTask implements Function0 {

    @Override
    public final Object invoke() {
        Application app = FileDeliveryConfig2.application;
        // Non-public builds log blocking calls; public builds turn blocking detection off.
        boolean activeLogging = ((Boolean) FileDeliveryConfig2.notPublicLazy.getValue()).booleanValue();
        BlockingMode dispatcherMode = activeLogging ? BlockingMode.LOG : BlockingMode.OFF;
        boolean strictThreadPolicy = ((Boolean) FileDeliveryConfig2.notPublicLazy.getValue()).booleanValue();
        TaskListener _listener = ((Boolean) FileDeliveryConfig2.notPublicLazy.getValue()).booleanValue()
                ? NoOpTaskListener.INSTANCE : NoOpConcurrencyListener.INSTANCE;
        FileDeliveryConfig boxConfig = FileDeliveryConfig.INSTANCE;
        // Each tuning value prefers a stored override and falls back to the default task options
        // when none is stored.
        Integer integer = boxConfig.getStoredValue(FileDeliveryConfig.reservedForUi);
        int defaultValue =
                (integer != null) ? integer.intValue() : FileDeliveryConfig.defaultTaskOptions.reservedForUi;
        int backgroundLimitDefaultValue;
        Integer integer2 = boxConfig.getStoredValue(FileDeliveryConfig.backgroundLimit);
        if (integer2 != null) {
            backgroundLimitDefaultValue = integer2.intValue();
        } else {
            backgroundLimitDefaultValue = FileDeliveryConfig.defaultTaskOptions.backgroundLimit;
        }
        long timeoutDefaultSeconds;
        Integer integer3 = boxConfig.getStoredValue(FileDeliveryConfig.keepAliveSeconds);
        if (integer3 != null) {
            timeoutDefaultSeconds = integer3.intValue();
        } else {
            timeoutDefaultSeconds = FileDeliveryConfig.defaultTaskOptions.keepAliveSeconds;
        }
        int threshold;
        Integer integer4 = boxConfig.getStoredValue(FileDeliveryConfig.maxBlockingCompensation);
        if (integer4 != null) {
            threshold = integer4.intValue();
        } else {
            threshold = FileDeliveryConfig.defaultTaskOptions.maxBlockingCompensation;
        }
        long detectMs;
        Integer integer5 = boxConfig.getStoredValue(FileDeliveryConfig.blockDetectMs);
        if (integer5 != null) {
            detectMs = integer5.intValue();
        } else {
            detectMs = FileDeliveryConfig.defaultTaskOptions.blockDetectMs;
        }
        // Positional constructor: the values not set here are those of the default options, so
        // reordering arguments changes the meaning.
        ConcurrencyConfig d = FileDeliveryConfig.defaultTaskOptions;
        ConcurrencyConfig config = new ConcurrencyConfig(d.poolSize, defaultValue, backgroundLimitDefaultValue,
                d.throttleNormalWhenBusy, timeoutDefaultSeconds, threshold, detectMs,
                dispatcherMode, d.blockingCheckDisk, d.blockingBaseline, false, d.touchReleaseDelayMs, d.scrollIdleDelayMs, d.scrollAfterTouchWindowMs, d.firstScreenActivity, d.launchExcludedActivities, d.startupGraceMs, d.startupTimeoutMs,
                d.launchGraceMs, d.launchTimeoutMs, d.maxDeferMs, d.slowWaitMs, d.slowExecMs, d.frameworkPackages, d.traceEnabled, d.mainLockWaitReportMs, false, strictThreadPolicy,
                d.taskCircuitBreaker, _listener);
        // Reads the application field again and falls back to the context holder when it has not
        // been set yet.
        Application latestApp = FileDeliveryConfig2.application;
        Application context = (latestApp == null) ? AppContextHolder.get().getApplication() : latestApp;
        ExecutorProvider2.INSTANCE.getExecutor().init(context, config);
        if (BuildConfig2.DEBUG) {
            config.toString();
        }
        return Unit.INSTANCE;
    }
}
