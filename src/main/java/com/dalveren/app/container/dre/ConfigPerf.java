/*
 * Holds a key and a fallback and caches nothing, so each get() asks the stability provider again.
 * The result is a boxed Boolean, exactly as the provider gives it.
 */
package com.dalveren.app.container.dre;

import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

/**
 * A DRE performance switch read from the remote stability config (module shopee_dre-android);
 * the default applies while it is not set.
 */
public final class ConfigPerf {
    private final boolean defaultValue;
    private final String key;

    public ConfigPerf(boolean defaultValue, String key) {
        this.defaultValue = defaultValue;
        this.key = key;
    }

    public Boolean get() {
        return StabilityConfigProvider.getInstance().getBoolean(key, "shopee_dre-android", null, defaultValue);
    }
}
