package com.ixbevo.network.gateway.environment.config.my;

import kotlin.collections.CollectionsKt;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

/**
 * Network settings for "TEST-STABLE", selected by environment type 7.
 */
public final class TestStableEnvironment implements EnvironmentConfig {
    /**
     * Type 7 must stay distinct from types 1, 5 and 6.
     */
    private final int id = 7;
    private final int appId = 1001;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String name = "TEST-STABLE";
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String userApiUrl = "https://userapi.gw.test-stable.userhost.example";
    /**
     * Both apiUrl and gatewayUrl point at the same gateway host here.
     */
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String apiUrl = "https://api.gw.test-stable.gatewayhost.example";
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String gatewayUrl = "https://api.gw.test-stable.gatewayhost.example";
    /**
     * Pinning is always null for this environment.
     */
    private final com.ixbevo.network.config.CertificatePinning pinning = null;
    /**
     * This is the same key as the other environments, so a change must be made in every file.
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
        // Unlike the other configs, this list holds only the six test-stable hosts. A host such as
        // the api.gw.test-stable gateway must appear here, or traffic to it would fall outside the
        // list.
        return new com.ixbevo.network.config.HostAllowList(CollectionsKt.listOf(new String[]{"api.gw.test-stable.gatewayhost.example",
                "file.gw.test-stable.gatewayhost.example", "wsa.spm.test-stable.wallet.gatewayhost.example",
                "userapi.gw.test-stable.userhost.example", "gw0.api.gw.test-stable.gatewayhost.example",
                "gw1.api.gw.test-stable.gatewayhost.example"}));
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
        // The local copy is never read. The shared static table is returned.
        java.util.TreeMap<java.lang.Integer, java.lang.String> tables = EnvironmentTables.tables;
        
        return EnvironmentTables.tables;
    }
    
    public TestStableEnvironment() {
        super();
    }
}
