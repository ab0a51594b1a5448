/*
 * Carries the gateway client's settings as final fields set in one constructor call. The locale
 * and React bundle version are ValueProviders, so readers get the current value at each use
 * instead of a value fixed at construction.
 */
package com.ixbevo.network.gateway.manager;

import com.ixbevo.network.gateway.api.AppTypeEnum;
import com.ixbevo.network.gateway.api.ValueProvider;

/**
 * The gateway client's settings: the host app's type and version, its locale and React bundle
 * version (read per request), and the remote config client the gateway's switches are read from
 * (none: each switch keeps its default).
 */
public final class GatewayConfig {

    /** The remote config values the gateway's switches read. */
    public interface RemoteConfig {
        boolean getBoolean(String key, boolean defaultValue);
    }

    public final RemoteConfig client;
    public final AppTypeEnum appType;
    /**
     * May be null; MetaParams then writes a null locale instead of calling it.
     */
    public final ValueProvider locale;
    public final String appVersion;
    public final ValueProvider rnBundleVersion;

    public GatewayConfig(RemoteConfig client, AppTypeEnum appType, ValueProvider locale, String appVersion,
                         ValueProvider rnBundleVersion) {
        this.client = client;
        this.appType = appType;
        this.locale = locale;
        this.appVersion = appVersion;
        this.rnBundleVersion = rnBundleVersion;
    }
}
