package com.ixbevo.network.gateway.environment.config.vn;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Vietnam live-staging environment: staging and livestaging URLs, but with the dev environment's
 * key, allow list and test table.
 */
public final class VietnamLiveStagingEnvironment implements EnvironmentConfig {
    @Override
    public int getAppId() {
        return 1001;
    }

    @NotNull
    @Override
    public String getName() {
        // The name contains a space, unlike the other names here.
        return "Live Staging";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        // This is the same key string as in VietnamDevEnvironment.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAu6jRrJhPEl+lV/nDd//QQiZJvucA/jeAIHI3nFx6bEl+XR3nwXKYietROIidXftNtwkR5ewnuUjJziiK/xaTv9FCAsnm3y56W4znd/E0UJmkuYsHUrOEDuw/eIzusFij2ZxSl2c+SMbbiXdJOWFHoJduayBafIgmrs1YWqSlNokBG6xkRorMiv1Bs+sgGk8nQlbJZTFwDsUmghplwo5CoflyFlXn2aacH2pp7CkGdqxxmfzBTuWAlqqn87M9l2Pd2N+klb7XaXuyCTm9TFGdvWOaJu3yYseCjhmGdKne+gOi2khgF2SpuWhp0uuCSpf2lxYHtK8pnGhSAZ0CjBKfqQIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Type 3 is unique among the environments here and identifies live staging.
        return 3;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.staging.beta-vn.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        return "https://api.livestaging.alpha-vn.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        return "https://api.gw.livestaging.alpha-vn.example";
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // This list is identical to the one in VietnamDevEnvironment, so edits should be mirrored
        // there.
        return new HostAllowList(CollectionsKt.listOf(new String[]{"api.gw.test.alpha-vn.example", "file.gw.test.alpha-vn.example",
                "wsa.spm.test.wallet.alpha-vn.example", "api.gw.uat.alpha-vn.example", "file.gw.uat.alpha-vn.example",
                "wsa.spm.uat.wallet.alpha-vn.example", "api.gw.staging.alpha-vn.example", "file.gw.staging.alpha-vn.example",
                "wsa.spm.staging.wallet.alpha-vn.example", "gw0.wsa.pps.test.beta-vn.example", "gw0.wsa.pps.uat.beta-vn.example",
                "gw0.wsa.pps.staging.beta-vn.example", "gw1.wsa.pps.test.beta-vn.example", "gw1.wsa.pps.uat.beta-vn.example",
                "gw1.wsa.pps.staging.beta-vn.example", "userapi.gw.test.beta-vn.example", "userapi.gw.uat.beta-vn.example",
                "userapi.gw.staging.beta-vn.example", "userapi.gw.beta-vn.example", "gw0.api.gw.test.alpha-vn.example",
                "gw0.api.gw.uat.alpha-vn.example", "gw0.api.gw.staging.alpha-vn.example", "gw0.api.gw.alpha-vn.example",
                "gw1.api.gw.test.alpha-vn.example", "gw1.api.gw.uat.alpha-vn.example", "gw1.api.gw.staging.alpha-vn.example",
                "gw1.api.gw.alpha-vn.example"}));
    }

    @Override
    public CertificatePinning getPinning() {
        // Returns null: no pinning for live staging, unlike live, so callers must accept null.
        return null;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        TreeMap<Integer, String> tables = EnvironmentTables.vietnamTestTable;
        // Live staging uses the test table, not the live table.
        return EnvironmentTables.vietnamTestTable;
    }
}
