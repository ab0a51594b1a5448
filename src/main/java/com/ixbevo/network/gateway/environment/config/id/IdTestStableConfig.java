package com.ixbevo.network.gateway.environment.config.id;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Config for the test-stable environment. It differs from the test config in its name, its
 * environment type and its hosts.
 */
public final class IdTestStableConfig implements EnvironmentConfig {
    @Override
    public int getAppId() {
        return 1001;
    }

    @Override
    @NotNull
    public String getName() {
        return "TEST-STABLE";
    }

    @Override
    @NotNull
    public String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuTVXRmFzEMXqcLp/qDnDLJHCPv2Z2XvX1ikg9KGlnXTvtyARTv4/3mABIMzxAOwn8j6w+3icsW3gmHj53GvUiVudcHhzy4iM2cf1I6YYwJfw49aK07uASGonW65RXXj79bua0eHx9tjcJtWMry4vMILFLPYD3K4cLU2ymXCDxa2wKmwra1sIgPGRys2gNarhWWBhT9WYjdkLTZqlx1CAmW8ex3mUZjDlb9nRdSmb69fwr10WQ2rr6pN2JWhOXG7VC08wMComXvIhnFskp4D38JcIVsvlvl0exrSz87HQT2uh8T+Eqecbhp3oYTtBxfaMGygp58hDc8sksFlBKgDV3wIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Environment type 7 is the only use of this number among the configs shown.
        return 7;
    }

    @Override
    @NotNull
    public String getUserApiUrl() {
        return "https://userapi.gw.test-stable.paysite-id.example";
    }

    @Override
    @NotNull
    public String getApiUrl() {
        // The API URL and the gateway URL are the same host here, unlike in the test and UAT
        // configs.
        return "https://api.gw.test-stable.paygate-id.example";
    }

    @Override
    @NotNull
    public String getGatewayUrl() {
        return "https://api.gw.test-stable.paygate-id.example";
    }

    @Override
    @NotNull
    public HostAllowList getHostAllowList() {
        // The allow list names only test-stable hosts, so URLs for other stages are not listed
        // here. All three URLs above are included.
        return new HostAllowList(CollectionsKt.listOf("api.gw.test-stable.paygate-id.example", "file.gw.test-stable.paygate-id.example", "wsa.spm.test-stable.wallet.paygate-id.example", "userapi.gw.test-stable.paysite-id.example", "gw0.api.gw.test-stable.paygate-id.example", "gw1.api.gw.test-stable.paygate-id.example"));
    }

    @Override
    public CertificatePinning getPinning() {
        // Returns null, so there are no pinning rules for this environment.
        return null;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        return EnvironmentTables.defaultTable;
    }
}
