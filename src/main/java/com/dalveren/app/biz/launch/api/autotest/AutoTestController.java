package com.dalveren.app.biz.launch.api.autotest;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

public interface AutoTestController {
    /**
     * Fixed to 0 through beginCode.
     */
    int BEGIN_CODE = beginCode();

    static int beginCode() {
        return 0;
    }

    boolean isAutoTestFailed();

    boolean isAutoTestFinished();

    boolean isAutoTestPassed();

    boolean isAutoTestReady();

    boolean isAutoTestRunning();

    boolean isLaunchTestingEnabled();

    /**
     * Records a single key value pair from an auto test run.
     */
    void reportAutoTestResult(@NotNull String key, @NotNull String value);

    void resetAutoTest();

    void startAutoTest();

    void stopAutoTest();

    /**
     * Expected before the other calls.
     */
    void init(@NotNull Application application);
}
