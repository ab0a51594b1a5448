/*
 * Wraps one private SharedPreferences file behind a process-wide instance. The first getInstance
 * call builds it from the application context, or from the given context when that is null. Every
 * later call, including get, from and getStore, returns that same object, whatever context it is
 * given. Writes use apply, so a value reads back from memory at once while the disk write happens
 * in the background. The boxed getters check contains first to tell an absent key from a stored
 * one; the primitive getters just fall back to their default.
 */
package com.dalveren.app.commonbiz.baseutils.application.shopeetask;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's launch and APM config store: switches and values copied from A/B results, feature
 * toggles and remote config, kept on disk so that the next launch can read them before any of
 * those sources is ready. Writing null removes the key, so readers fall back to their defaults.
 */
public final class ApmConfigStore {

    private static final String PREFS_NAME = "apm_config_store";

    /**
     * volatile makes the fully built store visible to threads that read it outside the lock.
     */
    private static volatile ApmConfigStore instance;

    private final SharedPreferences sharedPreferences;

    private ApmConfigStore(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ApmConfigStore getInstance(Context context) {
        ApmConfigStore store = instance;
        if (store == null) {
            synchronized (ApmConfigStore.class) {
                // Read again under the lock, so two threads racing past the first check still make
                // only one store.
                store = instance;
                if (store == null) {
                    store = new ApmConfigStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                    instance = store;
                }
            }
        }
        return store;
    }

    public static ApmConfigStore get(Context context) {
        return getInstance(context);
    }

    public static ApmConfigStore from(Context context) {
        return getInstance(context);
    }

    public static ApmConfigStore getStore(Context context) {
        return getInstance(context);
    }

    /** The store made by the first getInstance, or null before any. */
    public static ApmConfigStore getCurrent() {
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Argument order differs between setters: the boxed ones take the value first and the key
     * second, while setString takes the key first. For example, setInt(3, "k") stores 3 under k.
     */
    public void setBoolean(Boolean value, String key) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }

    public void setLong(Long value, String key) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putLong(key, value).apply();
        }
    }

    public void setInt(Integer value, String key) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putInt(key, value).apply();
        }
    }

    public void setString(String key, String value) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Returns defaultValue, even a null one, only when the key is absent; otherwise it returns the
     * stored value, so the false fallback never comes back. For example, after setBoolean(null,
     * "k"), getBoolean(true, "k") gives true.
     */
    public Boolean getBoolean(Boolean defaultValue, String key) {
        if (!sharedPreferences.contains(key)) {
            return defaultValue;
        }
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * An absent key reads as false.
     */
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public Long getLong(Long defaultValue, String key) {
        if (!sharedPreferences.contains(key)) {
            return defaultValue;
        }
        return sharedPreferences.getLong(key, 0L);
    }

    /**
     * For example, setInt(3, "k") then getInt(5, "k") gives 3; after setInt(null, "k") it gives 5.
     */
    public Integer getInt(Integer defaultValue, String key) {
        if (!sharedPreferences.contains(key)) {
            return defaultValue;
        }
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * A null written through setString, putString or put removes the key, so it reads back as
     * defaultValue.
     */
    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        setString(key, value);
    }

    public void put(String key, String value) {
        setString(key, value);
    }

    /**
     * Takes a primitive, so unlike setBoolean it can only store, never remove; putToggle and
     * putFlag write the same way.
     */
    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /** Stores a launch toggle; read back with {@link #isEnabled} or {@link #checkToggle}. */
    public void putToggle(String key, boolean enabled) {
        sharedPreferences.edit().putBoolean(key, enabled).apply();
    }

    /** Stores a launch flag; read back with {@link #isEnabled} or {@link #getBoolean(String)}. */
    public void putFlag(String key, boolean enabled) {
        sharedPreferences.edit().putBoolean(key, enabled).apply();
    }

    /**
     * An absent key reads as false.
     */
    public boolean isEnabled(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /** The stored toggle under key; the feature key names the toggle the value was copied from. */
    public boolean checkToggle(String key, String featureKey) {
        // False when nothing was stored under key.
        return sharedPreferences.getBoolean(key, false);
    }
    /** The store's preferences (same as {@link #getSharedPreferences}). */
    public SharedPreferences getPrefs() {
        return sharedPreferences;
    }

    /** The boolean under key, or defaultValue when the key is absent. */
    public boolean getBoolean(String key, boolean defaultValue) {
        // A String followed by a boolean picks this overload rather than the boxed
        // getBoolean(Boolean, String); getBoolean("k", true) lands here.
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Same read as getBoolean(key, defaultValue), with the arguments in the other order.
     */
    public boolean getBooleanValue(boolean defaultValue, String key) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /** The long under key, or defaultValue when the key is absent. */
    public long getLongValue(long defaultValue, String key) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    /** The string under key, or defaultValue when the key is absent. */
    public String getStringValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }
}
