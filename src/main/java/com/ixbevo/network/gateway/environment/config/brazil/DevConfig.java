package com.ixbevo.network.gateway.environment.config.brazil;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Dev environment, registered under type 2.
 */
public final class DevConfig implements EnvironmentConfig {
    @Override
    public int getEnvironmentType() {
        // Must differ from every other registered config's type, or one replaces the other in the
        // manager.
        return 2;
    }

    @NotNull
    @Override
    public String getName() {
        return "Dev";
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.dev.paygate.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        return "https://api.gw.dev.paygate.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        // Same host as getApiUrl in this environment.
        return "https://api.gw.dev.paygate.example";
    }

    @Override
    public CertificatePinning getPinning() {
        // No certificate pinning for this environment.
        return null;
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // Allows hosts of the test, uat, staging and live groups, not only dev; the dev API host
        // itself is not in this list.
        return new HostAllowList(CollectionsKt.listOf("api.gw.test.paygate.example", "file.gw.test.paygate.example", "wsa.spm.wallet.test.paygate.example", "api.gw.uat.paygate.example", "file.gw.uat.paygate.example", "wsa.spm.wallet.uat.paygate.example", "api.gw.staging.paygate.example", "file.gw.staging.paygate.example", "wsa.spm.wallet.staging.paygate.example", "api.gw.paygate.example", "file.gw.paygate.example", "wsa.spm.wallet.paygate.example", "gw0.wsa.pps.test.paygate.example", "gw0.wsa.pps.uat.paygate.example", "gw0.wsa.pps.staging.paygate.example", "gw0.wsa.pps.paygate.example", "gw1.wsa.pps.test.paygate.example", "gw1.wsa.pps.uat.paygate.example", "gw1.wsa.pps.staging.paygate.example", "gw1.wsa.pps.paygate.example", "userapi.gw.test.paygate.example", "userapi.gw.uat.paygate.example", "userapi.gw.staging.paygate.example", "userapi.gw.paygate.example", "gw0.api.gw.test.paygate.example", "gw0.api.gw.uat.paygate.example", "gw0.api.gw.staging.paygate.example", "gw0.api.gw.paygate.example", "gw1.api.gw.test.paygate.example", "gw1.api.gw.uat.paygate.example", "gw1.api.gw.staging.paygate.example", "gw1.api.gw.paygate.example"));
    }

    @Override
    public int getAppId() {
        // Shared with the Test, Staging and Live Staging configs; only Live uses a different id.
        return 1001;
    }

    @NotNull
    @Override
    public String getPublicKey() {
        // Same key as the Test, Staging and Live Staging configs.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs+wLkxPr2kvf6DZRMJ9OUf3HUdax/wyRlTpyguDL9Begc18iG5DrbB+w3qvdoIfTe1w7J95aKy2BxxVMcjjNR9JOIvnuFj3CnILDPOOccJIgFR3ha+TfkIaJDx8Aoa9Tw53Nu50UQQ6dRPp+1hzL8tOiGkzQIlMNOf63t/8hQ2BUCuIzMzeRDnIDniBxlkYWW8wfBq0s7e8S6EZqrBpNC47JZ82nOJcV2KrkmtDqlXeJUxLs03nBe3vZ2XEURgyhCLuIFWEUJXKbc8SIfptLn2hyVlMxeGNqMAMHeSKQj49xnSXVUR7m0SHDAn5HDid7ly1u7WlMvg9aAmQ5w4klFwIDAQAB";
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getTable() {
        // Shares the table object used by the other non-live configs, so any change to it reaches
        // all of them.
        return EnvironmentTables.defaultTable;
    }
}
