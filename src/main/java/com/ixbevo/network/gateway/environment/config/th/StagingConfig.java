package com.ixbevo.network.gateway.environment.config.th;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Thai staging environment; it shares app id 1001 and its public key with dev and live-staging.
 */
public final class StagingConfig implements EnvironmentConfig {

    @Override
    public int getAppId() {
        return 1001;
    }

    @NotNull
    @Override
    public String getName() {
        return "Staging";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxGhnX0MR5+cLoI7uxjSa9h5X9ohenN5MRvrKjlj73riW53T+r9RvdEZZgRls1ei77zk7NNDMlQ7V4AAdr6AGqYRrtiKG6rmQybG0pHLiCAbGbnwvlKy+rGMDoEKd/OFaqIW2I+n1MWmQVVXRpq2cCLNnrWqoKvTJ5fBNgbaKbWpvQEn3FXgsyZUe0qyYowiIVIu1ifzErb/30fy1AfBIRtmhoslcGeKwDxw2ttryeztolr/4IvMJOdvUyX8Wc13Nlwr7dYKP8/+1FExvr5uUbdSEOoepHVNFYqiRwSBwPklX7FJP3uXabJWvL7afWE4U1VYfr6ELbW4NhxInFO14YwIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Environment type 6.
        return 6;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.staging.beta-th.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        // Only the gateway host from this pair appears in the allow list below.
        return "https://apiv2.staging.alpha-th.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        return "https://api.gw.staging.alpha-th.example";
    }

    @Override
    public CertificatePinning getPinning() {
        // Null disables pinning.
        return null;
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // This list must stay in step with the same list in the dev and live-staging configs.
        return new HostAllowList(
                CollectionsKt.listOf("api.gw.test.alpha-th.example",
                        "file.gw.test.alpha-th.example",
                        "wsa.spm.test.wallet.alpha-th.example",

                        // uat
                        "api.gw.uat.alpha-th.example",
                        "file.gw.uat.alpha-th.example",
                        "wsa.spm.uat.wallet.alpha-th.example",

                        // staging
                        "api.gw.staging.alpha-th.example",
                        "file.gw.staging.alpha-th.example",
                        "wsa.spm.staging.wallet.alpha-th.example",

                        "gw0.wsa.pps.test.beta-th.example",
                        "gw0.wsa.pps.uat.beta-th.example",
                        "gw0.wsa.pps.staging.beta-th.example",
                        "gw1.wsa.pps.test.beta-th.example",
                        "gw1.wsa.pps.uat.beta-th.example",
                        "gw1.wsa.pps.staging.beta-th.example",
                        "userapi.gw.test.beta-th.example",
                        "userapi.gw.uat.beta-th.example",
                        "userapi.gw.staging.beta-th.example",
                        "userapi.gw.beta-th.example",

                        "gw0.api.gw.test.alpha-th.example",
                        "gw0.api.gw.uat.alpha-th.example",
                        "gw0.api.gw.staging.alpha-th.example",
                        "gw0.api.gw.alpha-th.example",
                        "gw1.api.gw.test.alpha-th.example",
                        "gw1.api.gw.uat.alpha-th.example",
                        "gw1.api.gw.staging.alpha-th.example",
                        "gw1.api.gw.alpha-th.example")
        );
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getTable() {
        // The local is unused; the secondary table is returned.
        TreeMap<Integer, String> primaryTable = EnvironmentTables.PRIMARY_TABLE;
        return EnvironmentTables.SECONDARY_TABLE;
    }
}
