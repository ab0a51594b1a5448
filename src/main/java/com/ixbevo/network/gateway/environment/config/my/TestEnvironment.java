package com.ixbevo.network.gateway.environment.config.my;

import kotlin.collections.CollectionsKt;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

/**
 * Network settings for the "Test" environment, selected by environment type 1.
 */
public final class TestEnvironment implements EnvironmentConfig {
    /**
     * Type 1 must remain unique among the environment configs, since the others use 5, 6 and 7.
     */
    private final int id = 1;
    /**
     * The app id is 1001, the same in every environment here, so it cannot identify the
     * environment.
     */
    private final int appId = 1001;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String name = "Test";
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String userApiUrl = "https://userapi.gw.test.userhost.example";
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String apiUrl = "https://apiv2.test.partnerhost.example";
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String gatewayUrl = "https://api.gw.test.gatewayhost.example";
    /**
     * Pinning is always null, so getPinning returns null for this environment.
     */
    private final com.ixbevo.network.config.CertificatePinning pinning = null;
    /**
     * This key is identical across all the environment files and must be changed in each one
     * together.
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
        // The allow list is rebuilt on each call and is the same 32 hosts as Staging and UAT,
        // spanning test, uat, staging and the unqualified hosts.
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
        // The local copy is unused. The returned map is the shared static table, and changes to it
        // are seen by all environments.
        java.util.TreeMap<java.lang.Integer, java.lang.String> tables = EnvironmentTables.tables;
        
        return EnvironmentTables.tables;
    }
    
    public TestEnvironment() {
        super();
    }
}
