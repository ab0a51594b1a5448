package com.ixbevo.network.gateway.environment.config.th;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Thailand UAT environment: the API and gateway URLs point at UAT hosts, but the key, allow list
 * and table match ThailandTestEnvironment.
 */
public final class ThailandUatEnvironment implements EnvironmentConfig {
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
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxGhnX0MR5+cLoI7uxjSa9h5X9ohenN5MRvrKjlj73riW53T+r9RvdEZZgRls1ei77zk7NNDMlQ7V4AAdr6AGqYRrtiKG6rmQybG0pHLiCAbGbnwvlKy+rGMDoEKd/OFaqIW2I+n1MWmQVVXRpq2cCLNnrWqoKvTJ5fBNgbaKbWpvQEn3FXgsyZUe0qyYowiIVIu1ifzErb/30fy1AfBIRtmhoslcGeKwDxw2ttryeztolr/4IvMJOdvUyX8Wc13Nlwr7dYKP8/+1FExvr5uUbdSEOoepHVNFYqiRwSBwPklX7FJP3uXabJWvL7afWE4U1VYfr6ELbW4NhxInFO14YwIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Type 5 is unique among the environments here and identifies UAT.
        return 5;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.uat.beta-th.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        // Unlike the test environment's apiv2 host, this host has no version segment.
        return "https://api.uat.alpha-th.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        return "https://api.gw.uat.alpha-th.example";
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // This list is copied verbatim from ThailandTestEnvironment. It covers test, UAT, staging
        // and production-named hosts, so one list serves both classes and should be kept in step.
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
        // No pinning is supplied for UAT, so callers of getPinning must accept null here.
        return null;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        TreeMap<Integer, String> tables = EnvironmentTables.vietnamTestTable;
        // The Thailand test table is used for UAT as well; there is no separate UAT table.
        return EnvironmentTables.thailandTestTable;
    }
}
