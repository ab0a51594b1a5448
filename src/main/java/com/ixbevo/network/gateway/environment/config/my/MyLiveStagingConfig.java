package com.ixbevo.network.gateway.environment.config.my;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Live staging config. It uses the dev key and app id 1001, not the live values.
 */
public final class MyLiveStagingConfig implements EnvironmentConfig {
    @Override
    public int getAppId() {
        return 1001;
    }

    @Override
    @NotNull
    public String getName() {
        return "Live Staging";
    }

    @Override
    @NotNull
    public String getPublicKey() {
        // Same key as the dev config.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuD6FkfTgYwVQkfkLO0TXl9IsIn0ZZ8w1LrK7k9nYtQ/XggZHignigHwGac6AvPEuUFBFCELNs6ls2eZ98TmP/VPSO8g0d59F5V8cQd3xQFLDR8fjWXX/vN1uObXttaH9rYZde3CPYNa3WdQL0cNX7IxV+6jEpq6htEFmgtfDNv0qefV268eC0+u15AZB2/IwLy44vE7gVswj1dIlZLPTurlrM2+OU8mveZZO4ifzVL9TLdesWqibhoMUv2+H9KQ53UTwvfftXX5nAEByBORcH3HtTqyY8UK6COYIuE0yw16IIKn+Ew7EPXDDXdlpJTrsfRYO2KLkFggF/yUAPpxYPwIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Environment type 3, which no other config shown uses.
        return 3;
    }

    @Override
    @NotNull
    public String getUserApiUrl() {
        return "https://userapi.gw.staging.paysite-my.example";
    }

    @Override
    @NotNull
    public String getApiUrl() {
        // This API host is not in the allow list below.
        return "https://api.livestaging.paygate-th.example";
    }

    @Override
    @NotNull
    public String getGatewayUrl() {
        return "https://api.gw.staging.paygate-my.example";
    }

    @Override
    @NotNull
    public HostAllowList getHostAllowList() {
        // The allow list is the same cross-stage list as the dev config, and it also includes the
        // live hosts.
        return new HostAllowList(CollectionsKt.listOf("api.gw.test.paygate-my.example", "file.gw.test.paygate-my.example", "wsa.spm.test.wallet.paygate-my.example", "api.gw.uat.paygate-my.example", "file.gw.uat.paygate-my.example", "wsa.spm.uat.wallet.paygate-my.example", "api.gw.staging.paygate-my.example", "file.gw.staging.paygate-my.example", "wsa.spm.staging.wallet.paygate-my.example", "api.gw.paygate-my.example", "file.gw.paygate-my.example", "wsa.spm.wallet.paygate-my.example", "gw0.wsa.pps.test.paysite-my.example", "gw0.wsa.pps.uat.paysite-my.example", "gw0.wsa.pps.staging.paysite-my.example", "gw0.wsa.pps.paysite-my.example", "gw1.wsa.pps.test.paysite-my.example", "gw1.wsa.pps.uat.paysite-my.example", "gw1.wsa.pps.staging.paysite-my.example", "gw1.wsa.pps.paysite-my.example", "userapi.gw.test.paysite-my.example", "userapi.gw.uat.paysite-my.example", "userapi.gw.staging.paysite-my.example", "userapi.gw.paysite-my.example", "gw0.api.gw.test.paygate-my.example", "gw0.api.gw.uat.paygate-my.example", "gw0.api.gw.staging.paygate-my.example", "gw0.api.gw.paygate-my.example", "gw1.api.gw.test.paygate-my.example", "gw1.api.gw.uat.paygate-my.example", "gw1.api.gw.staging.paygate-my.example", "gw1.api.gw.paygate-my.example"));
    }

    @Override
    public CertificatePinning getPinning() {
        // No pinning here, even though the allow list includes live hosts. Those hosts are pinned
        // only through the live config.
        return null;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        return EnvironmentTables.defaultTable;
    }
}
