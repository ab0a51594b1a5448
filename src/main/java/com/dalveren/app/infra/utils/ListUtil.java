/*
 * Null-safe emptiness test: a null collection counts as empty, so callers need no separate null
 * check.
 */
package com.dalveren.app.infra.utils;

import java.util.Collection;

/** List helpers. */
public final class ListUtil {
    private ListUtil() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
