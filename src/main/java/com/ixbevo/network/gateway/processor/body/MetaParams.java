/*
 * Builds the meta map a gateway body carries from GatewayConfig, in insertion order, so the keys
 * come out as app_type, locale, then appver and RNBV.
 */
package com.ixbevo.network.gateway.processor.body;

import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.util.UserAgentBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/** The base parameters a gateway body's meta carries, named as in the client's user agent. */
final class MetaParams {
    private MetaParams() {
    }

    /** App type and locale; with the versions, the app and React bundle versions too. */
    static Map<String, Object> build(GatewayConfig config, boolean withVersions) {
        Map<String, Object> meta = new LinkedHashMap<>();
        // With no config the map is empty rather than null, so callers can still merge or
        // serialize it.
        if (config == null) {
            return meta;
        }
        meta.put("app_type", UserAgentBuilder.appTypeValue(config.appType));
        // A missing provider gives a null value under the key, not a missing key.
        meta.put("locale", config.locale == null ? null : config.locale.getValue());
        if (withVersions) {
            meta.put("appver", config.appVersion);
            meta.put("RNBV", config.rnBundleVersion == null ? null : config.rnBundleVersion.getValue());
        }
        return meta;
    }
}
