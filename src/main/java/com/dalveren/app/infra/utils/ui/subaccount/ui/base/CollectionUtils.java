/*
 * Gives a null-tolerant emptiness test: a null collection counts as empty, so callers need no
 * separate null check.
 */
package com.dalveren.app.infra.utils.ui.subaccount.ui.base;

import java.util.Collection;

/**
 * Collection checks.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
