package com.dalveren.app.infra.utils;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.infra.GsonProvider;
import com.tencent.mmkv.MMKV;

import java.util.Map;

/**
 * Stores a value of type T as JSON in SharedPreferences under key. Only the "setting_config" key
 * gets an MMKV instance; for other keys mmkv is null.
 */
public class ConfigStore<T> {

    public final String key;
    public final SharedPreferences prefs;
    public final String defaultValue;
    public final TypeToken typeToken;
    public final MMKV mmkv;

    public ConfigStore(SharedPreferences prefs, String key, String defaultValue, TypeToken typeToken) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
        this.typeToken = typeToken;
        mmkv = key.equals("setting_config") ? MMKV.mmkvWithID(key + "_optimisation") : null;
    }

    public void save(T data) {
        // With the optimisation on, a Map for "setting_config" is written entry by entry to MMKV
        // and the migration flag is set. Non-Map data is then not written anywhere, and any
        // failure falls back to the prefs JSON write.
        if((Boolean) ProcessUtil.mmkvOptimisationEnabled.getValue() && key.equals("setting_config")){
            try {

                if (data instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) data;
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        mmkv.encode(entry.getKey(), GsonProvider.getDefaultGson().toJson(entry.getValue()));
                    }

                    prefs.edit().putBoolean("ccmsv1_mmkv_migration_completed", true).apply();
                }

            } catch (Exception e) {
                prefs.edit().putString(key, GsonProvider.getDefaultGson().toJson(data, typeToken.getType())).apply();
            }
        }else {
            prefs.edit().putString(key, GsonProvider.getDefaultGson().toJson(data, typeToken.getType())).apply();
        }
    }

    /**
     * get always reads prefs, not MMKV. On a parse failure the stored value is reset to
     * defaultValue and defaultValue is parsed; if that also fails, the exception propagates.
     */
    public T get() {
        T data = null;
        try {

            String json = prefs.getString(key, defaultValue);
            data = GsonProvider.getGson().fromJson(json, typeToken.getType());

        } catch (Exception e) {
            prefs.edit().putString(key, defaultValue).apply();
            data = GsonProvider.getDefaultGson().fromJson(defaultValue, typeToken.getType());
        }

        return data;
    }

    public void delete() {
        prefs.edit().remove(key).apply();
    }

}
