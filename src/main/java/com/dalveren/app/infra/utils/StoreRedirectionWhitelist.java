/*
 * The fallback id set is immutable and empty, so code that wants to add ids must copy it first,
 * since add throws.
 */
package com.dalveren.app.infra.utils;

import java.util.Collections;
import java.util.Set;

/**
 * The store redirection whitelist's default: the ids used when the remote config gives none or
 * cannot be parsed. No id is known ahead of the remote config.
 */
public final class StoreRedirectionWhitelist {
    public static final Set<Long> DEFAULT_WHITELIST = Collections.emptySet();

    private StoreRedirectionWhitelist() {
    }
}
