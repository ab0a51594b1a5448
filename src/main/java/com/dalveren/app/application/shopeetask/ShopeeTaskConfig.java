/*
 * A lazily created process-wide singleton wrapping one private SharedPreferences file;
 * getInstance, get and from all return that same instance, and the class only reads from it.
 */
package com.dalveren.app.application.shopeetask;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Launch-time switches and values kept on the device, read early in a launch (before remote config
 * is loaded); each read gives the default when the key is not stored.
 */
public final class ShopeeTaskConfig {
    private static final String PREFS_NAME = "shopee_task_config";
    private static volatile ShopeeTaskConfig instance;

    private final SharedPreferences prefs;

    private ShopeeTaskConfig(Context context) {
        // Uses the application context, so the singleton keeps no activity alive whichever context
        // the first caller passed.
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ShopeeTaskConfig getInstance(Context context) {
        // Double-checked locking on the volatile field: only the first caller's context is used,
        // and later contexts are ignored.
        if (instance == null) {
            synchronized (ShopeeTaskConfig.class) {
                if (instance == null) {
                    instance = new ShopeeTaskConfig(context);
                }
            }
        }
        return instance;
    }

    public static ShopeeTaskConfig get(Context context) {
        return getInstance(context);
    }

    public static ShopeeTaskConfig from(Context context) {
        return getInstance(context);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}
