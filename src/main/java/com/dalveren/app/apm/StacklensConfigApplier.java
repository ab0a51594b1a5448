package com.dalveren.app.apm;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StacklensConfigApplier {
    @NotNull
    public static final StacklensConfigApplier INSTANCE = new StacklensConfigApplier();

    /**
     * Copies a JSON config into stacklens_* task-manager keys. A null or empty string writes null
     * to every key instead. Any exception, including malformed JSON, is caught and dropped, so
     * keys written before the failure keep their new values.
     */
    public final void applyConfig(ApmConfigStore taskManager, String str) {
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            // A null input is treated like the empty string, so both take the clearing branch.
            String config = str == null ? "" : str;
            if (config.length() == 0) {
                // The value comes first and the key second for setInt and setLong, but setString
                // takes the key first.
                taskManager.setInt(null, "stacklens_trigger");
                taskManager.setLong(null, "stacklens_start_delay_ms");
                taskManager.setLong(null, "stacklens_min_start_interval_ms");
                taskManager.setInt(null, "stacklens_session");
                taskManager.setLong(null, "stacklens_window");
                taskManager.setLong(null, "stacklens_launch_time");
                taskManager.setString("stacklens_launch_dump_mode", null);
                taskManager.setLong(null, "stacklens_launch_application_threshold_ms");
                taskManager.setLong(null, "stacklens_launch_first_frame_threshold_ms");
                taskManager.setInt(null, "stacklens_async");
                taskManager.setString("stacklens_page", null);
                taskManager.setLong(null, "stacklens_capacity");
                taskManager.setLong(null, "stacklens_main_interval");
                taskManager.setLong(null, "stacklens_other_interval");
                taskManager.setInt(null, "stacklens_clock_id");
                taskManager.setInt(null, "stacklens_walk_kind");
                taskManager.setInt(null, "stacklens_obj_alloc");
                taskManager.setInt(null, "stacklens_rusage");
                taskManager.setInt(null, "stacklens_wakeup");
                taskManager.setInt(null, "stacklens_thread_name");
                taskManager.setInt(null, "stacklens_main_thread_only");
                taskManager.setInt(null, "stacklens_binder_enable");
                taskManager.setInt(null, "stacklens_gc_enable");
                taskManager.setInt(null, "stacklens_jni_enable");
                taskManager.setInt(null, "stacklens_monitor_enable");
                taskManager.setInt(null, "stacklens_wait_enable");
                taskManager.setInt(null, "stacklens_park_enable");
                taskManager.setInt(null, "stacklens_load_library_enable");
                taskManager.setInt(null, "stacklens_message_id_enable");
                taskManager.setInt(null, "stacklens_native_enable");
                taskManager.setLong(null, "stacklens_watchdog_interval");
                taskManager.setString("stacklens_thread_prefix", null);
            } else {
                JSONObject jsonObject = new JSONObject(config);
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("trigger", 0)), "stacklens_trigger");
                taskManager.setLong(Long.valueOf(jsonObject.optLong("start_delay_ms", 0L)), "stacklens_start_delay_ms");
                // The default of 43200000 ms equals 12 hours.
                taskManager.setLong(Long.valueOf(jsonObject.optLong("min_start_interval_ms", 43200000L)), "stacklens_min_start_interval_ms");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("session", 0)), "stacklens_session");
                taskManager.setLong(Long.valueOf(jsonObject.optLong("window", 5000L)), "stacklens_window");
                taskManager.setLong(Long.valueOf(jsonObject.optLong("launch_time", 10000L)), "stacklens_launch_time");
                taskManager.setString("stacklens_launch_dump_mode", jsonObject.optString("launch_dump_mode", "APP_LAUNCH"));
                taskManager.setLong(Long.valueOf(jsonObject.optLong("launch_application_threshold_ms", 5000L)), "stacklens_launch_application_threshold_ms");
                taskManager.setLong(Long.valueOf(jsonObject.optLong("launch_first_frame_threshold_ms", 5000L)), "stacklens_launch_first_frame_threshold_ms");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("async", 1)), "stacklens_async");
                JSONArray pagesArray = jsonObject.optJSONArray("pages");
                // Stores the JSON text of the array, for example ["a","b"], and falls back to an
                // empty string when the field is absent. The clearing branch stores null instead.
                String pages = pagesArray != null ? pagesArray.toString() : null;
                taskManager.setString("stacklens_page", pages == null ? "" : pages);
                taskManager.setLong(Long.valueOf(jsonObject.optLong("capacity", 200000L)), "stacklens_capacity");
                // Both interval defaults are 10000000; the unit is not stated here.
                taskManager.setLong(Long.valueOf(jsonObject.optLong("main_interval", 10000000L)), "stacklens_main_interval");
                taskManager.setLong(Long.valueOf(jsonObject.optLong("other_interval", 10000000L)), "stacklens_other_interval");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("clock_id", 2)), "stacklens_clock_id");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("walk_kind", 0)), "stacklens_walk_kind");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("obj_alloc", 0)), "stacklens_obj_alloc");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("rusage", 1)), "stacklens_rusage");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("wakeup", 1)), "stacklens_wakeup");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("thread_name", 0)), "stacklens_thread_name");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("main_thread_only", 0)), "stacklens_main_thread_only");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("binder_enable", 1)), "stacklens_binder_enable");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("gc_enable", 1)), "stacklens_gc_enable");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("jni_enable", 1)), "stacklens_jni_enable");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("monitor_enable", 1)), "stacklens_monitor_enable");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("wait_enable", 1)), "stacklens_wait_enable");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("park_enable", 1)), "stacklens_park_enable");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("load_library_enable", 1)), "stacklens_load_library_enable");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("message_id_enable", 1)), "stacklens_message_id_enable");
                taskManager.setInt(Integer.valueOf(jsonObject.optInt("native_enable", 0)), "stacklens_native_enable");
                taskManager.setLong(Long.valueOf(jsonObject.optLong("watchdog_interval", 0L)), "stacklens_watchdog_interval");
                JSONArray threadPrefixArray = jsonObject.optJSONArray("thread_prefix");
                String threadPrefix = threadPrefixArray != null ? threadPrefixArray.toString() : null;
                taskManager.setString("stacklens_thread_prefix", threadPrefix == null ? "" : threadPrefix);
            }
            // Wraps the Kotlin Result bookkeeping; its value is unused.
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            kotlin.ResultKt.createFailure(th);
        }
    }
}
