/*
 * The constructor copies a Builder's nine public fields into final ones once; after that, the
 * model does not follow the builder.
 */
package com.ixbevo.network.gateway.environment.model;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;

import java.util.TreeMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** One gateway environment as the manager keeps it: endpoints, app id, key, host rules, table. */
public final class EnvironmentModel {
    public final int environmentType;
    public final String apiUrl;
    public final String gatewayUrl;
    public final String userApiUrl;
    public final CertificatePinning pinning;
    public final HostAllowList hostAllowList;
    public final int appId;
    public final String publicKey;
    /**
     * This is the builder's map itself, not a copy, so later changes to that map show here.
     */
    public final TreeMap<Integer, String> table;

    /**
     * The marker argument is never read; only the builder supplies values, and builder fields left
     * unset give 0 or null.
     */
    public EnvironmentModel(Builder builder, DefaultConstructorMarker marker) {
        environmentType = builder.environmentType;
        apiUrl = builder.apiUrl;
        gatewayUrl = builder.gatewayUrl;
        userApiUrl = builder.userApiUrl;
        pinning = builder.pinning;
        hostAllowList = builder.hostAllowList;
        appId = builder.appId;
        publicKey = builder.publicKey;
        table = builder.table;
    }

    /**
     * Fields are set directly rather than through setters, and nothing checks that any of them is
     * set before the model is built.
     */
    public static final class Builder {
        public int environmentType;
        public String apiUrl;
        public String gatewayUrl;
        public String userApiUrl;
        public CertificatePinning pinning;
        public HostAllowList hostAllowList;
        public int appId;
        public String publicKey;
        public TreeMap<Integer, String> table;
    }
}
