package com.ixbevo.network.gateway.environment.config.id;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Test environment config for the id package. Every getter returns a constant, so each call yields
 * the same values and holds no state.
 */
public final class IdTestConfig implements EnvironmentConfig {
    @Override
    public int getAppId() {
        // App id 1001 is shared by every non-live config shown. Only the live config uses 1000.
        return 1001;
    }

    @Override
    @NotNull
    public String getName() {
        return "Test";
    }

    @Override
    @NotNull
    public String getPublicKey() {
        // Base64 public key text. The test, test-stable and UAT classes in this package all return
        // this same string, so changing it here alone makes them differ.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuTVXRmFzEMXqcLp/qDnDLJHCPv2Z2XvX1ikg9KGlnXTvtyARTv4/3mABIMzxAOwn8j6w+3icsW3gmHj53GvUiVudcHhzy4iM2cf1I6YYwJfw49aK07uASGonW65RXXj79bua0eHx9tjcJtWMry4vMILFLPYD3K4cLU2ymXCDxa2wKmwra1sIgPGRys2gNarhWWBhT9WYjdkLTZqlx1CAmW8ex3mUZjDlb9nRdSmb69fwr10WQ2rr6pN2JWhOXG7VC08wMComXvIhnFskp4D38JcIVsvlvl0exrSz87HQT2uh8T+Eqecbhp3oYTtBxfaMGygp58hDc8sksFlBKgDV3wIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Environment type 1. Each class shown returns a different number, so this value tells the
        // configs apart and must not be reused by another one.
        return 1;
    }

    @Override
    @NotNull
    public String getUserApiUrl() {
        return "https://userapi.gw.test.paysite-id.example";
    }

    @Override
    @NotNull
    public String getApiUrl() {
        // This host is not in the allow list below, unlike the user API and gateway hosts, so
        // changing the list can affect it differently.
        return "https://apiv2.test.paygate-th.example";
    }

    @Override
    @NotNull
    public String getGatewayUrl() {
        return "https://api.gw.test.paygate-id.example";
    }

    @Override
    @NotNull
    public HostAllowList getHostAllowList() {
        // The allow list covers the test, uat, staging and bare hosts for each host family, not
        // only the test ones. A host must be added here to be listed.
        return new HostAllowList(CollectionsKt.listOf("api.gw.test.paygate-id.example", "file.gw.test.paygate-id.example", "wsa.spm.test.wallet.paygate-id.example", "api.gw.uat.paygate-id.example", "file.gw.uat.paygate-id.example", "wsa.spm.uat.wallet.paygate-id.example", "api.gw.staging.paygate-id.example", "file.gw.staging.paygate-id.example", "wsa.spm.staging.wallet.paygate-id.example", "api.gw.paygate-id.example", "file.gw.paygate-id.example", "wsa.spm.wallet.paygate-id.example", "gw0.wsa.pps.test.paysite-id.example", "gw0.wsa.pps.uat.paysite-id.example", "gw0.wsa.pps.staging.paysite-id.example", "gw0.wsa.pps.paysite-id.example", "gw1.wsa.pps.test.paysite-id.example", "gw1.wsa.pps.uat.paysite-id.example", "gw1.wsa.pps.staging.paysite-id.example", "gw1.wsa.pps.paysite-id.example", "userapi.gw.test.paysite-id.example", "userapi.gw.uat.paysite-id.example", "userapi.gw.staging.paysite-id.example", "userapi.gw.paysite-id.example", "gw0.api.gw.test.paygate-id.example", "gw0.api.gw.uat.paygate-id.example", "gw0.api.gw.staging.paygate-id.example", "gw0.api.gw.paygate-id.example", "gw1.api.gw.test.paygate-id.example", "gw1.api.gw.uat.paygate-id.example", "gw1.api.gw.staging.paygate-id.example", "gw1.api.gw.paygate-id.example"));
    }

    @Override
    public CertificatePinning getPinning() {
        // No pinning for this environment. Callers must accept a null here, since only the live
        // config returns a rule.
        return null;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        return EnvironmentTables.defaultTable;
    }
}
