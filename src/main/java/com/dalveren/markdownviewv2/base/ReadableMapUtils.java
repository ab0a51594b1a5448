package com.dalveren.markdownviewv2.base;

import com.facebook.react.bridge.ReadableMap;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Shared: read optional scalar from ReadableMap with safe fallback
public final class ReadableMapUtils {
    /**
     * Reads the value as a hex color string. A missing key, an empty string or a parse failure all
     * return defaultValue instead of throwing.
     */
    public static final int getParsedInt(int defaultValue, @NotNull String key, @NotNull ReadableMap map) {
        String value = getNonEmptyString(map, key);
        if (value == null) {
            return defaultValue;
        }
        Object result;
        try {
            result = StyleUtils.parseHexColor(value);
        } catch (Throwable th) {
            result = null;
        }
        
        // s.b marks a caught failure in the Result-style value, and such a failure is mapped to
        // null.
        Integer num = (Integer) (result == null ? null : result);
        return num != null ? num.intValue() : defaultValue;
    }
    
    /**
     * A value of the wrong type makes getInt throw. That failure is caught and the default is
     * returned.
     */
    public static final int getIntOrDefault(int defaultValue, @NotNull String key, @NotNull ReadableMap map) {
        if (map.hasKey(key) && !map.isNull(key)) {
            Object result;
            try {
                result = map.getInt(key);
            } catch (Throwable th) {
                result = null;
            }
            Integer fallback = defaultValue;
            defaultValue = ((Number) (result == null ? fallback : result)).intValue();
        }
        return defaultValue;
    }
    
    /**
     * Returns null for a missing key, a null value or a value that is not a map.
     */
    @Nullable
    public static final ReadableMap getMapOrNull(@NotNull ReadableMap map, @NotNull String key) {
        if (map.hasKey(key) && !map.isNull(key)) {
            Object result;
            try {
                result = map.getMap(key);
            } catch (Throwable th) {
                result = null;
            }
            if (result == null) {
                result = null;
            }
            return (ReadableMap) result;
        } else {
            return null;
        }
    }
    
    /**
     * An empty string is treated the same as an absent one, so callers never receive "".
     */
    @Nullable
    public static final String getNonEmptyString(@NotNull ReadableMap map, @NotNull String key) {
        if (!map.hasKey(key) || map.isNull(key)) {
            return null;
        }
        Object result;
        try {
            result = map.getString(key);
        } catch (Throwable th) {
            result = null;
        }
        String str = (String) (result == null ? null : result);
        if (str != null && str.length() > 0) {
            return str;
        } else
            return null;
    }
}
