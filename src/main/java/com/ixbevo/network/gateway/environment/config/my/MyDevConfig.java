package com.ixbevo.network.gateway.environment.config.my;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Dev config for the my package. Its hosts use the my domains, and its API URL is a dev host.
 */
public final class MyDevConfig implements EnvironmentConfig {
    @Override
    public int getAppId() {
        return 1001;
    }

    @Override
    @NotNull
    public String getName() {
        return "Dev";
    }

    @Override
    @NotNull
    public String getPublicKey() {
        // The my key. Dev and live staging return the same string, while live returns its own key.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuD6FkfTgYwVQkfkLO0TXl9IsIn0ZZ8w1LrK7k9nYtQ/XggZHignigHwGac6AvPEuUFBFCELNs6ls2eZ98TmP/VPSO8g0d59F5V8cQd3xQFLDR8fjWXX/vN1uObXttaH9rYZde3CPYNa3WdQL0cNX7IxV+6jEpq6htEFmgtfDNv0qefV268eC0+u15AZB2/IwLy44vE7gVswj1dIlZLPTurlrM2+OU8mveZZO4ifzVL9TLdesWqibhoMUv2+H9KQ53UTwvfftXX5nAEByBORcH3HtTqyY8UK6COYIuE0yw16IIKn+Ew7EPXDDXdlpJTrsfRYO2KLkFggF/yUAPpxYPwIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Environment type 2, which no other config shown uses.
        return 2;
    }

    @Override
    @NotNull
    public String getUserApiUrl() {
        return "https://userapi.gw.test.paysite-my.example";
    }

    @Override
    @NotNull
    public String getApiUrl() {
        // This API host is not in the allow list below.
        return "https://api-dev.test.paygate-th.example";
    }

    @Override
    @NotNull
    public String getGatewayUrl() {
        return "https://api.gw.test.paygate-my.example";
    }

    @Override
    @NotNull
    public HostAllowList getHostAllowList() {
        // The allow list covers every stage of the my hosts and matches the list in the live
        // staging config, so keep both in step.
        return new HostAllowList(CollectionsKt.listOf("api.gw.test.paygate-my.example", "file.gw.test.paygate-my.example", "wsa.spm.test.wallet.paygate-my.example", "api.gw.uat.paygate-my.example", "file.gw.uat.paygate-my.example", "wsa.spm.uat.wallet.paygate-my.example", "api.gw.staging.paygate-my.example", "file.gw.staging.paygate-my.example", "wsa.spm.staging.wallet.paygate-my.example", "api.gw.paygate-my.example", "file.gw.paygate-my.example", "wsa.spm.wallet.paygate-my.example", "gw0.wsa.pps.test.paysite-my.example", "gw0.wsa.pps.uat.paysite-my.example", "gw0.wsa.pps.staging.paysite-my.example", "gw0.wsa.pps.paysite-my.example", "gw1.wsa.pps.test.paysite-my.example", "gw1.wsa.pps.uat.paysite-my.example", "gw1.wsa.pps.staging.paysite-my.example", "gw1.wsa.pps.paysite-my.example", "userapi.gw.test.paysite-my.example", "userapi.gw.uat.paysite-my.example", "userapi.gw.staging.paysite-my.example", "userapi.gw.paysite-my.example", "gw0.api.gw.test.paygate-my.example", "gw0.api.gw.uat.paygate-my.example", "gw0.api.gw.staging.paygate-my.example", "gw0.api.gw.paygate-my.example", "gw1.api.gw.test.paygate-my.example", "gw1.api.gw.uat.paygate-my.example", "gw1.api.gw.staging.paygate-my.example", "gw1.api.gw.paygate-my.example"));
    }

    @Override
    public CertificatePinning getPinning() {
        // There is no pinning here. Only the live config sets pin rules.
        return null;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        return EnvironmentTables.defaultTable;
    }
}
