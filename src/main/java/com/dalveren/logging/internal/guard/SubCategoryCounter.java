package com.dalveren.logging.internal.guard;

import android.content.SharedPreferences;

import com.dalveren.logging.config.ConfigManager2;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class SubCategoryCounter {

    @NotNull
    public static final SubCategoryCounter INSTANCE = new SubCategoryCounter();

    @NotNull
    public static final ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();
    public static volatile int day = 0;
    public static final ConcurrentHashMap.KeySetView<String, Boolean> dirtyKeys = ConcurrentHashMap.newKeySet();
    public static volatile boolean dayInitialized = false;

    public final void refreshDay() {
        // The day is recomputed on every call; counts reset when it advances.
        Calendar c = Calendar.getInstance();
        int newDay = c.get(Calendar.YEAR) * 10000
                + (c.get(Calendar.MONTH) + 1) * 100
                + c.get(Calendar.DAY_OF_MONTH);
        if (dayInitialized && newDay != day) {
            counts.clear();
            dirtyKeys.clear();
        }
        day = newDay;
        dayInitialized = true;
    }

    public final void flushCounts() {
        if (dirtyKeys.isEmpty()) {
            return;
        }
        // Iterates over a copy, so keys added during the flush wait for the next call.
        for (String key : CollectionsKt.toList(dirtyKeys)) {
            Integer count = counts.get(key);
            if (count == null) {
                continue;
            }
            int intValue = count;
            int currentDay = day;
            SharedPreferences preferences = ConfigManager2.INSTANCE.getPreferences();
            SharedPreferences.Editor editor;
            boolean persisted;
            if (preferences != null && (editor = preferences.edit()) != null) {
                editor.putInt("sub_category_day_" + key, currentDay);
                editor.putInt("sub_category_counter_" + key, intValue);
                editor.apply();
                persisted = true;
            } else {
                persisted = false;
            }
            // A key stays dirty when preferences are unavailable, so the next flush retries it.
            if (persisted) {
                dirtyKeys.remove(key);
            }
        }
    }
}
