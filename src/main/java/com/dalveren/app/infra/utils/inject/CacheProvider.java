/*
 * Contract mapping a plain storage key to its scoped form.
 */
package com.dalveren.app.infra.utils.inject;

/**
 * Scopes storage keys, e.g. to the current user.
 */
public interface CacheProvider {

    String getScopedKey(String key);
}
