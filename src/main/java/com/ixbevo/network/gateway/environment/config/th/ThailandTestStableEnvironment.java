package com.ixbevo.network.gateway.environment.config.th;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Thailand test-stable environment: uses only test-stable hosts, with a much narrower allow list
 * than the other Thailand environments.
 */
public final class ThailandTestStableEnvironment implements EnvironmentConfig {
    @Override
    public int getAppId() {
        return 1001;
    }

    @NotNull
    @Override
    public String getName() {
        return "TEST-STABLE";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxGhnX0MR5+cLoI7uxjSa9h5X9ohenN5MRvrKjlj73riW53T+r9RvdEZZgRls1ei77zk7NNDMlQ7V4AAdr6AGqYRrtiKG6rmQybG0pHLiCAbGbnwvlKy+rGMDoEKd/OFaqIW2I+n1MWmQVVXRpq2cCLNnrWqoKvTJ5fBNgbaKbWpvQEn3FXgsyZUe0qyYowiIVIu1ifzErb/30fy1AfBIRtmhoslcGeKwDxw2ttryeztolr/4IvMJOdvUyX8Wc13Nlwr7dYKP8/+1FExvr5uUbdSEOoepHVNFYqiRwSBwPklX7FJP3uXabJWvL7afWE4U1VYfr6ELbW4NhxInFO14YwIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Type 7 is distinct from every other environment here. Callers that branch on the type
        // need a case for it.
        return 7;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.test-stable.beta-th.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        return "https://apiv2.test-stable.alpha-th.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test-stable.alpha-th.example";
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // This allow list holds only test-stable hosts. Hosts of test, UAT or staging are not
        // included, unlike in ThailandTestEnvironment.
        return new HostAllowList(CollectionsKt.listOf(new String[]{"api.gw.test-stable.alpha-th.example",
                "file.gw.test-stable.alpha-th.example", "wsa.spm.test-stable.wallet.alpha-th.example",
                "userapi.gw.test-stable.beta-th.example", "gw0.api.gw.test-stable.alpha-th.example",
                "gw1.api.gw.test-stable.alpha-th.example"}));
    }

    @Override
    public CertificatePinning getPinning() {
        // Returns null, so callers of getPinning must handle the absence of pinning.
        return null;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        TreeMap<Integer, String> tables = EnvironmentTables.vietnamTestTable;
        // This class shares the Thailand test table with the test and UAT environments.
        return EnvironmentTables.thailandTestTable;
    }
}
