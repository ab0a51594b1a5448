/*
 * Each instance is bound to one payload and stores the result it receives under it. A second
 * result for the same payload replaces the first.
 */
package com.dalveren.app.container.dre;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Keeps the precached answer of one configured payload in DrePrecacheConfig.cache, under the payload. */
public final class PrecacheCallback implements Function1<String, Unit> {
    public final String data;

    public PrecacheCallback(String data) {
        this.data = data;
    }

    @Override
    public Unit invoke(String result) {
        Map<String, String> cache = DrePrecacheConfig.cache;
        // Locks the map itself, so any other code touching the cache must take this same lock.
        synchronized (cache) {
            cache.put(data, result);
        }
        return Unit.INSTANCE;
    }
}
