package com.ixbevo.network.gateway.environment.config.sg;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Singapore UAT environment, using app id 1001 and the same public key as test-stable.
 */
public final class UatConfig implements EnvironmentConfig {

    @Override
    public int getAppId() {
        return 1001;
    }

    @NotNull
    @Override
    public String getName() {
        return "UAT";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        // Must stay in step with the test-stable key if the shared key changes.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA51cCKfGOZfOYSSSBZIr7KD7RLImA/EJPDiSxqdiChUHe80ceGtNDV18fAaElV6sQf/SzgDW9OLr6MYzy2OdS8nTOvvwRmNMZAT3Mhve7VRV+zeJJjbeprsuswJ2Iko9YDeVSDB1Jot/HIJyMRxBN9VZU1C0tq05v8iD5wBvJdk5jJKIuoENTMD0SN1RfNd8SCqYzsgYOk/N37Eu+OSQj5zmgXN3q7Pqo0+v4avz383elFvvHUPvvzEMgxOcl+/hh2R5LSfYBoCaQet36QwbYU7CsDho9uwKwZgPwOe/WiRaQ1cF3lRrC0GXuE27Dnoib8vyocfh5LPjRPeOZqBJGewIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Environment type 5, distinct from every other config here.
        return 5;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.uat.beta-sg.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        // This host is on a different regional domain from every other URL in this class, and it
        // does not appear in the host allow list below.
        return "https://api.uat.alpha-vn.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        // The gateway is on the alpha Singapore domain; its host is in the allow list below.
        return "https://api.gw.uat.alpha-sg.example";
    }

    @Override
    public CertificatePinning getPinning() {
        // Null means no pinning, so any host in the allow list is reached without a pin check.
        return null;
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // Covers test, UAT, staging and live hosts, so a UAT build can call any of these tiers.
        return new HostAllowList(
                CollectionsKt.listOf("api.gw.test.alpha-sg.example",
                        "file.gw.test.alpha-sg.example",
                        "wsa.spm.test.wallet.alpha-sg.example",

                        // uat
                        "api.gw.uat.alpha-sg.example",
                        "file.gw.uat.alpha-sg.example",
                        "wsa.spm.uat.wallet.alpha-sg.example",

                        // staging
                        "api.gw.staging.alpha-sg.example",
                        "file.gw.staging.alpha-sg.example",
                        "wsa.spm.staging.wallet.alpha-sg.example",

                        // live
                        "api.gw.alpha-sg.example",
                        "file.gw.alpha-sg.example",
                        "wsa.spm.wallet.alpha-sg.example",

                        "gw0.wsa.pps.test.beta-sg.example",
                        "gw0.wsa.pps.uat.beta-sg.example",
                        "gw0.wsa.pps.staging.beta-sg.example",
                        "gw0.wsa.pps.beta-sg.example",
                        "gw1.wsa.pps.test.beta-sg.example",
                        "gw1.wsa.pps.uat.beta-sg.example",
                        "gw1.wsa.pps.staging.beta-sg.example",
                        "gw1.wsa.pps.beta-sg.example",
                        "userapi.gw.test.beta-sg.example",
                        "userapi.gw.uat.beta-sg.example",
                        "userapi.gw.staging.beta-sg.example",
                        "userapi.gw.beta-sg.example",

                        "gw0.api.gw.test.alpha-sg.example",
                        "gw0.api.gw.uat.alpha-sg.example",
                        "gw0.api.gw.staging.alpha-sg.example",
                        "gw0.api.gw.alpha-sg.example",
                        "gw1.api.gw.test.alpha-sg.example",
                        "gw1.api.gw.uat.alpha-sg.example",
                        "gw1.api.gw.staging.alpha-sg.example",
                        "gw1.api.gw.alpha-sg.example")

        );
    }

    @NotNull

    @Override
    public TreeMap<Integer, String> getTable() {
        // The local is unused; the primary table is returned.
        TreeMap<Integer, String> primaryTable = EnvironmentTables.PRIMARY_TABLE;
        return EnvironmentTables.PRIMARY_TABLE;
    }
}
