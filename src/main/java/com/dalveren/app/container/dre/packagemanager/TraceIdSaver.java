package com.dalveren.app.container.dre.packagemanager;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Saves the request trace id; this is skipped without error when no preferences are available.
 */
public final class TraceIdSaver implements Function1 {
    @Override
    public final Object invoke(Object value) {
        String traceId = (String) value;
        SharedPreferences preferences = RmsConfigManager.INSTANCE.getPreferences();
        SharedPreferences.Editor edit = preferences != null ? preferences.edit() : null;
        if (edit != null) {
            edit.putString("dre_rms_config_request_trace_id", traceId);
            // apply writes asynchronously, so a read right after this may not yet see the new
            // value.
            edit.apply();
        }
        return Unit.INSTANCE;
    }
}
