/*
 * Reads a boolean from a fastjson object with a caller fallback; a null object, an absent key or a
 * value that reads as null all give the fallback, so no null is ever unboxed.
 */
package com.dalveren.dre.sra.container.recycler.tangram.util;

import com.alibaba.fastjson.JSONObject;

/**
 * Null-safe reads of list JSON.
 */
public final class JSONUtil {
    private JSONUtil() {
    }

    /** The boolean under the key; the fallback when the object or the key is missing. */
    public static boolean optBoolean(JSONObject object, String key, boolean fallback) {
        if (object == null || !object.containsKey(key)) {
            return fallback;
        }
        Boolean value = object.getBoolean(key);
        return value != null ? value : fallback;
    }
}
