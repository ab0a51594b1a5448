package com.ixbevo.network.gateway.api;

import com.ixbevo.network.gateway.manager.GatewayConfig;

/**
 * Where the gateway client's config stands for the code that builds its requests (user agent,
 * remote switches). The gateway's set-up puts the config; until then it is an empty one: no app
 * type, empty locale and bundle version, no remote config.
 */
public final class GatewayRegistry {

    /** Holds the current registry. */
    public static final Holder holder = new Holder();

    private volatile GatewayConfig config = new GatewayConfig(null, null, () -> "", "", () -> "");

    public static GatewayRegistry getInstance() {
        return holder.getCurrent();
    }

    public GatewayConfig getConfig() {
        return config;
    }

    public void setConfig(GatewayConfig config) {
        this.config = config;
    }

    public static final class Holder {
        private final GatewayRegistry current = new GatewayRegistry();

        public GatewayRegistry getCurrent() {
            return current;
        }
    }
}
