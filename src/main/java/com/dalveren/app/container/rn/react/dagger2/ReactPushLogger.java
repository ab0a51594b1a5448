/*
 * Routes the bundle library's Logger2 calls into the app log under the fixed _RN_ tag. info and
 * debug write identical lines, so the log does not show which level was used. error(String) adds
 * the word error after the tag, error(Throwable) goes to the app log's error path, and
 * reportException goes to the non-fatal reporter instead of the log.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.luban.LuBanSDK;
import com.ixtefen.android.appkit.logging.AppLog;
import com.ixtefen.reactpush.util.Logger2;

/**
 * The bundle library's logger in the host: lines go to the app log under "_RN_", caught
 * exceptions to the non-fatal reporter.
 */
public final class ReactPushLogger implements Logger2 {
    public final ReactModule reactModule;

    public ReactPushLogger(ReactModule reactModule) {
        this.reactModule = reactModule;
    }

    @Override
    public void info(String message) {
        AppLog.log("%s: %s", "_RN_", message);
    }

    @Override
    public void debug(String message) {
        // Same format as info, so for example debug("x") and info("x") both log "_RN_: x".
        AppLog.log("%s: %s", "_RN_", message);
    }

    @Override
    public void error(String message) {
        AppLog.log("%s: error %s", "_RN_", message);
    }

    @Override
    public void error(Throwable throwable) {
        AppLog.logError(throwable);
    }

    @Override
    public void reportException(Throwable throwable) {
        LuBanSDK.nonFatal().reportException(throwable);
    }
}
