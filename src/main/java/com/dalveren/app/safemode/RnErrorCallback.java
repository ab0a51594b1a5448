package com.dalveren.app.safemode;

import android.app.Activity;

import com.dalveren.app.commonbiz.baseui.activity.stack.ActivityStackRegistry;
import com.dalveren.app.commonbiz.safemode.api.SafeModeReporter;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * Called with whether safe mode handled the RN error; false means the safe mode dialog should be
 * shown and reported here.
 */
public final class RnErrorCallback implements Function1 {
    public final Throwable throwable;

    public RnErrorCallback(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final Object invoke(Object obj) {
        if (!((Boolean) obj).booleanValue()) {
            Activity currentActivity = ActivityStackRegistry.INSTANCE.getCurrentActivity();
            SafeModeHandler.showSafeModeDialog(currentActivity);
            // A null activity is reported as an empty name; showSafeModeDialog itself returns
            // early for null.
            String name = currentActivity != null ? currentActivity.getClass().getSimpleName() : "";
            SafeModeReporter.report(this.throwable, "showRNErrorDialog", MapsKt.mapOf(new Pair("activity", name)));
        }
        return Unit.INSTANCE;
    }
}
