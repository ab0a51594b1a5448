package com.dalveren.app.biz.home.asyncinflate;

import android.content.SharedPreferences;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.apm.ApmTaskHelper;
import com.dalveren.app.infra.GsonProvider;

import kotlin.jvm.functions.Function0;

// loading async_inflate_v2 shared string
public final class AsyncInflateDataLoader implements Function0 {

    @Override
    public final Object invoke() {
        // Reads the saved async inflate data. A missing store or key gives an empty string.
        SharedPreferences preferences = ApmTaskHelper.getTaskManager().getSharedPreferences();
        String asyncString = "";
        if (preferences != null) {
            asyncString = preferences.getString("home_page_async_inflate_v2", "");
        }
        AppLogger.log(asyncString);
        AsyncInflateUtils.AsyncInflateData data;
        try {
            data = (AsyncInflateUtils.AsyncInflateData) GsonProvider.get()
                    .fromJson(asyncString, new AsyncInflateUtils.AsyncInflateDataType().getType());
            // Parsing an empty string gives null, so both null and a parse failure end in an empty
            // default data object.
            if (data == null) {
                data = new AsyncInflateUtils.AsyncInflateData(null, null, null, 7, null);
            }
        } catch (Throwable e) {
            // unparsable data falls back to empty data
            data = new AsyncInflateUtils.AsyncInflateData(null, null, null, 7, null);
        }
        return data;
    }
}
