package com.ixbevo.network.gateway.environment.config.th;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Thailand test environment: shares app id, public key, host allow list and lookup table with
 * ThailandUatEnvironment, and differs from it in name, environment type and URLs.
 */
public final class ThailandTestEnvironment implements EnvironmentConfig {
    @Override
    public int getAppId() {
        // Every non-live environment here returns 1001. Only VietnamLiveEnvironment returns 1000,
        // so this id alone does not tell one test environment from another.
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
        // The same key string is returned by all three Thailand environments. Changing it here
        // without changing the other two makes them differ.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxGhnX0MR5+cLoI7uxjSa9h5X9ohenN5MRvrKjlj73riW53T+r9RvdEZZgRls1ei77zk7NNDMlQ7V4AAdr6AGqYRrtiKG6rmQybG0pHLiCAbGbnwvlKy+rGMDoEKd/OFaqIW2I+n1MWmQVVXRpq2cCLNnrWqoKvTJ5fBNgbaKbWpvQEn3FXgsyZUe0qyYowiIVIu1ifzErb/30fy1AfBIRtmhoslcGeKwDxw2ttryeztolr/4IvMJOdvUyX8Wc13Nlwr7dYKP8/+1FExvr5uUbdSEOoepHVNFYqiRwSBwPklX7FJP3uXabJWvL7afWE4U1VYfr6ELbW4NhxInFO14YwIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Each environment class here returns a different type (1, 2, 3, 4, 5, 7), so this value,
        // not the app id or name, is the one that tells environments apart.
        return 1;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.test.beta-th.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        return "https://apiv2.test.alpha-th.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.alpha-th.example";
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // This list covers the test, UAT and staging hosts and several production-named hosts. It
        // is identical to the list in ThailandUatEnvironment, so edits should be made in both.
        return new HostAllowList(CollectionsKt.listOf(new String[]{"api.gw.test.alpha-th.example",
                "file.gw.test.alpha-th.example", "wsa.spm.test.wallet.alpha-th.example", "api.gw.uat.alpha-th.example",
                "file.gw.uat.alpha-th.example", "wsa.spm.uat.wallet.alpha-th.example", "api.gw.staging.alpha-th.example",
                "file.gw.staging.alpha-th.example", "wsa.spm.staging.wallet.alpha-th.example",
                "gw0.wsa.pps.test.beta-th.example", "gw0.wsa.pps.uat.beta-th.example",
                "gw0.wsa.pps.staging.beta-th.example", "gw1.wsa.pps.test.beta-th.example",
                "gw1.wsa.pps.uat.beta-th.example", "gw1.wsa.pps.staging.beta-th.example",
                "userapi.gw.test.beta-th.example", "userapi.gw.uat.beta-th.example",
                "userapi.gw.staging.beta-th.example", "userapi.gw.beta-th.example", "gw0.api.gw.test.alpha-th.example",
                "gw0.api.gw.uat.alpha-th.example", "gw0.api.gw.staging.alpha-th.example", "gw0.api.gw.alpha-th.example",
                "gw1.api.gw.test.alpha-th.example", "gw1.api.gw.uat.alpha-th.example", "gw1.api.gw.staging.alpha-th.example",
                "gw1.api.gw.alpha-th.example"}));
    }

    @Override
    public CertificatePinning getPinning() {
        // No pinning object is returned for this environment, so callers of getPinning must accept
        // null.
        return null;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        TreeMap<Integer, String> tables = EnvironmentTables.vietnamTestTable;
        // The Thailand table is returned. Every Thailand environment returns this same table.
        return EnvironmentTables.thailandTestTable;
    }
}
