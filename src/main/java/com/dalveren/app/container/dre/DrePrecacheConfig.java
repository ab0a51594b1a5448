package com.dalveren.app.container.dre;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class DrePrecacheConfig {
    @NotNull
    public static final List<String> precacheKeys;
    @NotNull
    public static final Lazy toggleConfig;
    @NotNull
    public static final Map<String, String> cache;
    @NotNull
    public static final Lazy precacheStore;

    static {
        List<String> keys;
        // Any failure reading or splitting the config leaves the key list empty instead of failing
        // class initialisation.
        try {
            // ccms:dre_precache_toggle_key_config
            List<String> parts = StringsKt.split(DreCcmsConfig.INSTANCE.ccmsConfig("dre_precache_toggle_key_config"),
                    new String[]{","}, false, 0);
            keys = new ArrayList<>();
            for (String part : parts) {
                if (part.length() > 0) {
                    keys.add(part);
                }
            }
        } catch (Throwable e) {
            keys = null;
        }
        precacheKeys = keys == null ? CollectionsKt.emptyList() : keys;
        toggleConfig = LazyKt.lazy(new ToggleConfigInitializer());
        // A plain LinkedHashMap, so concurrent access needs outside locking.
        cache = new LinkedHashMap<>();
        precacheStore = LazyKt.lazy(new PrecacheStoreInitializer());
    }
}
