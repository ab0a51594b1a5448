package com.dalveren.app.apm;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;

import org.json.JSONObject;

public final class JsonBoolHelper {
    /**
     * Writes defaultValue under pattern and returns the JSON field, which is false when absent.
     * The two values are unrelated.
     */
    public static Boolean setAndReadBoolean(ApmConfigStore shopeeTaskManager, Boolean defaultValue, String pattern, JSONObject jsonObject, String jsonKey) {
        shopeeTaskManager.setBoolean(defaultValue, pattern);
        return Boolean.valueOf(jsonObject.optBoolean(jsonKey));
    }
}
