package com.dalveren.sz.sellersupport.chat.util;

public class NullSafeLong {
    /**
     * Null maps to 0, so callers treat 0 as absent.
     */
    public static long longOrZero(Long value) {
        return value == null ? 0 : value;
    }
}
