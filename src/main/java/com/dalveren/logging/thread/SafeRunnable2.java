package com.dalveren.logging.thread;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.api.SdkConfig;
import com.dalveren.logging.monitor.LogMonitor;

import kotlin.ExceptionsKt;

import org.jetbrains.annotations.NotNull;

public interface SafeRunnable2 extends Runnable {
    /**
     * 真正执行的逻辑，自己的业务逻辑写到此方法中。
     */
    void safeRun();

    @Override
    default void run() {
        DefaultImpls.run(this);
    }

    /** The runner every task goes through. */
    SafeRunner runner = new SafeRunner();

    /** The default body of run(): safeRun through the runner. */
    final class DefaultImpls {
        public static void run(@NotNull SafeRunnable2 runnable) {
            SafeRunner.runSafely(runnable);
        }
    }

    final class SafeRunner {
        /**
         * Catches Exception only, so Errors still propagate. Failures go to the monitor, or are
         * dropped silently when no monitor is configured.
         */
        public static void runSafely(@NotNull SafeRunnable2 runnable) {
            try {
                runnable.safeRun();
            } catch (Exception e) {
                // The registry logger must already be set here, because getMonitorConfig is called
                // on it without a null check.
                SdkConfig sdkConfig = LoggingRegistry.logger;
                LogMonitor monitor = sdkConfig.getMonitorConfig();
                if (monitor != null) {
                    monitor.info(ExceptionsKt.stackTraceToString(e));
                }
            }
        }
    }
}
