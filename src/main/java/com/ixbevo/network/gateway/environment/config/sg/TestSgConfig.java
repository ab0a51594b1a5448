package com.ixbevo.network.gateway.environment.config.sg;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Settings for the Singapore test environment, all fixed constants.
 */
public final class TestSgConfig implements EnvironmentConfig {

    @Override
    public int getAppId() {
        return 1001;
    }

    @NotNull
    @Override
    public String getName() {
        return "Test";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        // The same key string as the Singapore dev, staging and live staging configs.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA51cCKfGOZfOYSSSBZIr7KD7RLImA/EJPDiSxqdiChUHe80ceGtNDV18fAaElV6sQf/SzgDW9OLr6MYzy2OdS8nTOvvwRmNMZAT3Mhve7VRV+zeJJjbeprsuswJ2Iko9YDeVSDB1Jot/HIJyMRxBN9VZU1C0tq05v8iD5wBvJdk5jJKIuoENTMD0SN1RfNd8SCqYzsgYOk/N37Eu+OSQj5zmgXN3q7Pqo0+v4avz383elFvvHUPvvzEMgxOcl+/hh2R5LSfYBoCaQet36QwbYU7CsDho9uwKwZgPwOe/WiRaQ1cF3lRrC0GXuE27Dnoib8vyocfh5LPjRPeOZqBJGewIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Environment type 1, the lowest among the configs shown.
        return 1;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.test.walletapp-sg.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        // Unlike the other configs, this API host uses the Singapore gateway domain, though it is
        // still not in the allow list below.
        return "https://api-app.gw.test.walletgw-sg.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.walletgw-sg.example";
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // Lists every tier's hosts for both Singapore domains, including live ones.
        return new HostAllowList(CollectionsKt.listOf(new String[] { "api.gw.test.walletgw-sg.example", "file.gw.test.walletgw-sg.example", "wsa.spm.test.wallet.walletgw-sg.example", "api.gw.uat.walletgw-sg.example", "file.gw.uat.walletgw-sg.example", "wsa.spm.uat.wallet.walletgw-sg.example", "api.gw.staging.walletgw-sg.example", "file.gw.staging.walletgw-sg.example", "wsa.spm.staging.wallet.walletgw-sg.example", "api.gw.walletgw-sg.example", "file.gw.walletgw-sg.example", "wsa.spm.wallet.walletgw-sg.example", "gw0.wsa.pps.test.walletapp-sg.example", "gw0.wsa.pps.uat.walletapp-sg.example", "gw0.wsa.pps.staging.walletapp-sg.example", "gw0.wsa.pps.walletapp-sg.example", "gw1.wsa.pps.test.walletapp-sg.example", "gw1.wsa.pps.uat.walletapp-sg.example",
                "gw1.wsa.pps.staging.walletapp-sg.example", "gw1.wsa.pps.walletapp-sg.example", "userapi.gw.test.walletapp-sg.example", "userapi.gw.uat.walletapp-sg.example", "userapi.gw.staging.walletapp-sg.example", "userapi.gw.walletapp-sg.example", "gw0.api.gw.test.walletgw-sg.example", "gw0.api.gw.uat.walletgw-sg.example", "gw0.api.gw.staging.walletgw-sg.example", "gw0.api.gw.walletgw-sg.example", "gw1.api.gw.test.walletgw-sg.example", "gw1.api.gw.uat.walletgw-sg.example", "gw1.api.gw.staging.walletgw-sg.example",
                "gw1.api.gw.walletgw-sg.example" }));
    }

    @Override
    public CertificatePinning getPinning() {
        // Returns null, so no certificate pinning applies here.
        return null;
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getTable() {
        return EnvironmentTables.DEFAULT_TABLE;
    }
}
