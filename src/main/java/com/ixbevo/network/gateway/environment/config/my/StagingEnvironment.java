package com.ixbevo.network.gateway.environment.config.my;

import kotlin.collections.CollectionsKt;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

/**
 * Network settings for the "Staging" environment, selected by environment type 6. The values are
 * fixed at construction, and every getter returns the same field on each call.
 */
public final class StagingEnvironment implements EnvironmentConfig {
    /**
     * Environment type 6 should stay distinct from the other configs here, which use 1, 5 and 7,
     * so that a lookup by type finds exactly one environment.
     */
    private final int id = 6;
    /**
     * The app id is 1001, shared with the Test, UAT and TEST-STABLE configs, so it alone does not
     * tell the environments apart.
     */
    private final int appId = 1001;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String name = "Staging";
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String userApiUrl = "https://userapi.gw.staging.userhost.example";
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String apiUrl = "https://apiv2.staging.partnerhost.example";
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String gatewayUrl = "https://api.gw.staging.gatewayhost.example";
    /**
     * Pinning is always null, so callers of getPinning must handle having no pin set for this
     * environment.
     */
    private final com.ixbevo.network.config.CertificatePinning pinning = null;
    /**
     * The same key string appears in every environment shown, so changing it here leaves Test, UAT
     * and TEST-STABLE on the old key.
     */
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuD6FkfTgYwVQkfkLO0TXl9IsIn0ZZ8w1LrK7k9nYtQ/XggZHignigHwGac6AvPEuUFBFCELNs6ls2eZ98TmP/VPSO8g0d59F5V8cQd3xQFLDR8fjWXX/vN1uObXttaH9rYZde3CPYNa3WdQL0cNX7IxV+6jEpq6htEFmgtfDNv0qefV268eC0+u15AZB2/IwLy44vE7gVswj1dIlZLPTurlrM2+OU8mveZZO4ifzVL9TLdesWqibhoMUv2+H9KQ53UTwvfftXX5nAEByBORcH3HtTqyY8UK6COYIuE0yw16IIKn+Ew7EPXDDXdlpJTrsfRYO2KLkFggF/yUAPpxYPwIDAQAB";
    
    @java.lang.Override()
    public int getEnvironmentType() {
        return id;
    }
    
    @java.lang.Override()
    public int getAppId() {
        return appId;
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.String getName() {
        return name;
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.String getUserApiUrl() {
        return userApiUrl;
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.String getApiUrl() {
        return apiUrl;
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.String getGatewayUrl() {
        return gatewayUrl;
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public com.ixbevo.network.config.HostAllowList getHostAllowList() {
        // A new allow list is built on every call. It covers the test, uat, staging and
        // unqualified hosts, so a client using this config may reach hosts of those other
        // environments too.
        return new com.ixbevo.network.config.HostAllowList(CollectionsKt.listOf(new String[]{"api.gw.test.gatewayhost.example",
                "file.gw.test.gatewayhost.example", "wsa.spm.test.wallet.gatewayhost.example", "api.gw.uat.gatewayhost.example",
                "file.gw.uat.gatewayhost.example", "wsa.spm.uat.wallet.gatewayhost.example", "api.gw.staging.gatewayhost.example",
                "file.gw.staging.gatewayhost.example", "wsa.spm.staging.wallet.gatewayhost.example", "api.gw.gatewayhost.example",
                "file.gw.gatewayhost.example", "wsa.spm.wallet.gatewayhost.example", "gw0.wsa.pps.test.userhost.example",
                "gw0.wsa.pps.uat.userhost.example", "gw0.wsa.pps.staging.userhost.example",
                "gw0.wsa.pps.userhost.example", "gw1.wsa.pps.test.userhost.example", "gw1.wsa.pps.uat.userhost.example",
                "gw1.wsa.pps.staging.userhost.example", "gw1.wsa.pps.userhost.example",
                "userapi.gw.test.userhost.example", "userapi.gw.uat.userhost.example",
                "userapi.gw.staging.userhost.example", "userapi.gw.userhost.example", "gw0.api.gw.test.gatewayhost.example",
                "gw0.api.gw.uat.gatewayhost.example", "gw0.api.gw.staging.gatewayhost.example", "gw0.api.gw.gatewayhost.example",
                "gw1.api.gw.test.gatewayhost.example", "gw1.api.gw.uat.gatewayhost.example", "gw1.api.gw.staging.gatewayhost.example",
                "gw1.api.gw.gatewayhost.example"}));
    }
    
    @java.lang.Override()
    public com.ixbevo.network.config.CertificatePinning getPinning() {
        return pinning;
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public final java.lang.String getPublicKey() {
        return publicKey;
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.util.TreeMap<java.lang.Integer, java.lang.String> getTable() {
        // The local copy is never read, and the method returns the shared static table, which
        // every environment shares. Edits to it affect all of them.
        java.util.TreeMap<java.lang.Integer, java.lang.String> tables = EnvironmentTables.tables;
        
        return EnvironmentTables.tables;
    }
    
    public StagingEnvironment() {
        super();
    }
}
