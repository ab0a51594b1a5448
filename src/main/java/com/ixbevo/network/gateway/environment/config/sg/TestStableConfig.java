package com.ixbevo.network.gateway.environment.config.sg;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Singapore test-stable environment; it shares app id 1001 and its RSA public key with the UAT
 * config in this package.
 */
public final class TestStableConfig implements EnvironmentConfig {

    @Override
    public int getAppId() {
        return 1001;
    }

    @NotNull
    @Override
    public String getName() {
        return "TEST-STABLE";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        // Base64 X.509 public key; it must match the key the gateway for this environment expects,
        // and it is identical to the UAT key.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA51cCKfGOZfOYSSSBZIr7KD7RLImA/EJPDiSxqdiChUHe80ceGtNDV18fAaElV6sQf/SzgDW9OLr6MYzy2OdS8nTOvvwRmNMZAT3Mhve7VRV+zeJJjbeprsuswJ2Iko9YDeVSDB1Jot/HIJyMRxBN9VZU1C0tq05v8iD5wBvJdk5jJKIuoENTMD0SN1RfNd8SCqYzsgYOk/N37Eu+OSQj5zmgXN3q7Pqo0+v4avz383elFvvHUPvvzEMgxOcl+/hh2R5LSfYBoCaQet36QwbYU7CsDho9uwKwZgPwOe/WiRaQ1cF3lRrC0GXuE27Dnoib8vyocfh5LPjRPeOZqBJGewIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Environment type 7; each config in these files returns a different type, so it must stay
        // distinct from the others.
        return 7;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.test-stable.beta-sg.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        return "https://api.gw.test-stable.alpha-sg.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        // Same host as getApiUrl, so both kinds of request here go to one gateway host.
        return "https://api.gw.test-stable.alpha-sg.example";
    }

    @Override
    public CertificatePinning getPinning() {
        // Null means no certificate pinning is applied for this environment.
        return null;
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // Only test-stable hosts are listed, and the user API host sits on the beta domain while
        // the rest use alpha.
        return new HostAllowList(
                CollectionsKt.listOf("api.gw.test-stable.alpha-sg.example",
                        "file.gw.test-stable.alpha-sg.example",
                        "wsa.spm.test-stable.wallet.alpha-sg.example",
                        "userapi.gw.test-stable.beta-sg.example",
                        "gw0.api.gw.test-stable.alpha-sg.example",
                        "gw1.api.gw.test-stable.alpha-sg.example")
        );
    }

    @NotNull

    @Override
    public TreeMap<Integer, String> getTable() {
        // The local is never read; the primary table is returned.
        TreeMap<Integer, String> primaryTable = EnvironmentTables.PRIMARY_TABLE;
        return EnvironmentTables.PRIMARY_TABLE;
    }
}
