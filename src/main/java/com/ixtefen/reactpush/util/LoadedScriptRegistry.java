/*
 * Keeps a process-wide, thread-safe set of script paths already loaded, and orders dotted version
 * strings.
 */
package com.ixtefen.reactpush.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Script paths already loaded into a catalyst instance in this process.
 */
public final class LoadedScriptRegistry {
    /**
     * This is a concurrent key set, so loaders on different threads can add and test paths without
     * outside locking; nothing in this class removes entries.
     */
    public static final Set<String> loadedScripts = ConcurrentHashMap.newKeySet();

    private LoadedScriptRegistry() {
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is after "1.9"); a missing part
     * counts as 0 and a part that is no number as its text. Negative, 0 or positive.
     */
    public static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        // The loop runs to the longer array's length and pads the shorter with "0": "2" against
        // "2.0.1" compares 2=2, then 0=0, then 0<1, giving a negative result.
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            String l = i < left.length ? left[i] : "0";
            String r = i < right.length ? right[i] : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(l), Long.parseLong(r));
            } catch (NumberFormatException e) {
                // If either part fails to parse, both parts are compared as text, so "1.b" against
                // "1.a" gives a positive result.
                result = l.compareTo(r);
            }
            if (result != 0) return result;
        }
        return 0;
    }
}
