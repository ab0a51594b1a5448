package com.ixbevo.network.gateway.util;

import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class HeadersUtils {
    /**
     * Null or empty values are ignored, leaving any existing header untouched.
     */
    public static final void setHeader(@NotNull String key, String value, @NotNull Map headers) {
        boolean isEmpty = true;
        if (value != null && value.length() != 0) {
            isEmpty = false;
        }
        if (isEmpty) {
            GatewayLog.d("HeadersUtils", "需要设置 header " + key + ", value 为空");
            return;
        }
        // Header keys are matched case-insensitively
        for (String existingKey : (Set<String>) headers.keySet()) {
            if (StringsKt.equals(existingKey, key, true)) {
                String message = "需要设置 header " + key + ", key = " + existingKey + " 开始覆盖";
                GatewayLog.d("HeadersUtils", message);
                headers.put(existingKey, value);
                return;
            }
        }
        GatewayLog.d("HeadersUtils", "需要设置 header " + key + ", 原本的header里没有 直接设置");
        headers.put(key, value);
    }

    /**
     * Adds the header only when no key equal ignoring case exists; null or empty values are
     * skipped.
     */
    public static final void setHeaderIfAbsent(@NotNull String key, String value, @NotNull Map headers) {
        boolean isEmpty = true;
        if (value != null && value.length() != 0) {
            isEmpty = false;
        }
        if (isEmpty) {
            GatewayLog.d("HeadersUtils", "需要设置 header " + key + ", value 为空");
            return;
        }
        for (String existingKey : (Set<String>) headers.keySet()) {
            if (StringsKt.equals(existingKey, key, true)) {
                String message = "需要设置 header " + key + ", key = " + existingKey + " 已存在, return";
                GatewayLog.d("HeadersUtils", message);
                return;
            }
        }
        headers.put(key, value);
    }
}
