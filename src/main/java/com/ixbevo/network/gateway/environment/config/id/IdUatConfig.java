package com.ixbevo.network.gateway.environment.config.id;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * UAT config for the id package. It uses the same key, app id, allow list and table as the test
 * config, and differs in its name, type and URLs.
 */
public final class IdUatConfig implements EnvironmentConfig {
    @Override
    public int getAppId() {
        return 1001;
    }

    @Override
    @NotNull
    public String getName() {
        return "UAT";
    }

    @Override
    @NotNull
    public String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuTVXRmFzEMXqcLp/qDnDLJHCPv2Z2XvX1ikg9KGlnXTvtyARTv4/3mABIMzxAOwn8j6w+3icsW3gmHj53GvUiVudcHhzy4iM2cf1I6YYwJfw49aK07uASGonW65RXXj79bua0eHx9tjcJtWMry4vMILFLPYD3K4cLU2ymXCDxa2wKmwra1sIgPGRys2gNarhWWBhT9WYjdkLTZqlx1CAmW8ex3mUZjDlb9nRdSmb69fwr10WQ2rr6pN2JWhOXG7VC08wMComXvIhnFskp4D38JcIVsvlvl0exrSz87HQT2uh8T+Eqecbhp3oYTtBxfaMGygp58hDc8sksFlBKgDV3wIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Environment type 5, which no other config shown uses.
        return 5;
    }

    @Override
    @NotNull
    public String getUserApiUrl() {
        return "https://userapi.gw.uat.paysite-id.example";
    }

    @Override
    @NotNull
    public String getApiUrl() {
        // This API host is not in the allow list below, while the user API and gateway hosts are.
        return "https://api.uat.paygate-th.example";
    }

    @Override
    @NotNull
    public String getGatewayUrl() {
        return "https://api.gw.uat.paygate-id.example";
    }

    @Override
    @NotNull
    public HostAllowList getHostAllowList() {
        // This is the same cross-stage list as the test config, so a new host must be added to
        // both lists to keep them equal.
        return new HostAllowList(CollectionsKt.listOf("api.gw.test.paygate-id.example", "file.gw.test.paygate-id.example", "wsa.spm.test.wallet.paygate-id.example", "api.gw.uat.paygate-id.example", "file.gw.uat.paygate-id.example", "wsa.spm.uat.wallet.paygate-id.example", "api.gw.staging.paygate-id.example", "file.gw.staging.paygate-id.example", "wsa.spm.staging.wallet.paygate-id.example", "api.gw.paygate-id.example", "file.gw.paygate-id.example", "wsa.spm.wallet.paygate-id.example", "gw0.wsa.pps.test.paysite-id.example", "gw0.wsa.pps.uat.paysite-id.example", "gw0.wsa.pps.staging.paysite-id.example", "gw0.wsa.pps.paysite-id.example", "gw1.wsa.pps.test.paysite-id.example", "gw1.wsa.pps.uat.paysite-id.example", "gw1.wsa.pps.staging.paysite-id.example", "gw1.wsa.pps.paysite-id.example", "userapi.gw.test.paysite-id.example", "userapi.gw.uat.paysite-id.example", "userapi.gw.staging.paysite-id.example", "userapi.gw.paysite-id.example", "gw0.api.gw.test.paygate-id.example", "gw0.api.gw.uat.paygate-id.example", "gw0.api.gw.staging.paygate-id.example", "gw0.api.gw.paygate-id.example", "gw1.api.gw.test.paygate-id.example", "gw1.api.gw.uat.paygate-id.example", "gw1.api.gw.staging.paygate-id.example", "gw1.api.gw.paygate-id.example"));
    }

    @Override
    public CertificatePinning getPinning() {
        // Null means no pinning for this environment.
        return null;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        // The shared default table. Only the live config selects a different table.
        return EnvironmentTables.defaultTable;
    }
}
