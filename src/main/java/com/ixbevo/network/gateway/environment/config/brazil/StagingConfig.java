package com.ixbevo.network.gateway.environment.config.brazil;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Staging environment, registered under type 6.
 */
public final class StagingConfig implements EnvironmentConfig {
    @Override
    public int getEnvironmentType() {
        // Must stay unique among registered types.
        return 6;
    }

    @NotNull
    @Override
    public String getName() {
        return "Staging";
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.staging.paygate.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        return "https://api.gw.staging.paygate.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        // Same host as getApiUrl here.
        return "https://api.gw.staging.paygate.example";
    }

    @Override
    public CertificatePinning getPinning() {
        // No certificate pinning for this environment.
        return null;
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // Allows hosts of every environment group, including live, not only staging.
        return new HostAllowList(CollectionsKt.listOf("api.gw.test.paygate.example", "file.gw.test.paygate.example", "wsa.spm.wallet.test.paygate.example", "api.gw.uat.paygate.example", "file.gw.uat.paygate.example", "wsa.spm.wallet.uat.paygate.example", "api.gw.staging.paygate.example", "file.gw.staging.paygate.example", "wsa.spm.wallet.staging.paygate.example", "api.gw.paygate.example", "file.gw.paygate.example", "wsa.spm.wallet.paygate.example", "gw0.wsa.pps.test.paygate.example", "gw0.wsa.pps.uat.paygate.example", "gw0.wsa.pps.staging.paygate.example", "gw0.wsa.pps.paygate.example", "gw1.wsa.pps.test.paygate.example", "gw1.wsa.pps.uat.paygate.example", "gw1.wsa.pps.staging.paygate.example", "gw1.wsa.pps.paygate.example", "userapi.gw.test.paygate.example", "userapi.gw.uat.paygate.example", "userapi.gw.staging.paygate.example", "userapi.gw.paygate.example", "gw0.api.gw.test.paygate.example", "gw0.api.gw.uat.paygate.example", "gw0.api.gw.staging.paygate.example", "gw0.api.gw.paygate.example", "gw1.api.gw.test.paygate.example", "gw1.api.gw.uat.paygate.example", "gw1.api.gw.staging.paygate.example", "gw1.api.gw.paygate.example"));
    }

    @Override
    public int getAppId() {
        // Shared with the other non-live configs.
        return 1001;
    }

    @NotNull
    @Override
    public String getPublicKey() {
        // Same key as the Dev, Test and Live Staging configs.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs+wLkxPr2kvf6DZRMJ9OUf3HUdax/wyRlTpyguDL9Begc18iG5DrbB+w3qvdoIfTe1w7J95aKy2BxxVMcjjNR9JOIvnuFj3CnILDPOOccJIgFR3ha+TfkIaJDx8Aoa9Tw53Nu50UQQ6dRPp+1hzL8tOiGkzQIlMNOf63t/8hQ2BUCuIzMzeRDnIDniBxlkYWW8wfBq0s7e8S6EZqrBpNC47JZ82nOJcV2KrkmtDqlXeJUxLs03nBe3vZ2XEURgyhCLuIFWEUJXKbc8SIfptLn2hyVlMxeGNqMAMHeSKQj49xnSXVUR7m0SHDAn5HDid7ly1u7WlMvg9aAmQ5w4klFwIDAQAB";
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getTable() {
        // Shared default table; any change to it reaches every non-live config.
        return EnvironmentTables.defaultTable;
    }
}
