package com.ixbevo.network.gateway.environment.config.vn;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Vietnam dev environment: uses the gw-dev and api-dev hosts, with the key and table shared with
 * VietnamLiveStagingEnvironment.
 */
public final class VietnamDevEnvironment implements EnvironmentConfig {
    @Override
    public int getAppId() {
        // This is the shared non-live app id 1001; only the live class uses a different one.
        return 1001;
    }

    @NotNull
    @Override
    public String getName() {
        return "Dev";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        // This key string is the same as the one in VietnamLiveStagingEnvironment and differs from
        // the one in VietnamLiveEnvironment.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAu6jRrJhPEl+lV/nDd//QQiZJvucA/jeAIHI3nFx6bEl+XR3nwXKYietROIidXftNtwkR5ewnuUjJziiK/xaTv9FCAsnm3y56W4znd/E0UJmkuYsHUrOEDuw/eIzusFij2ZxSl2c+SMbbiXdJOWFHoJduayBafIgmrs1YWqSlNokBG6xkRorMiv1Bs+sgGk8nQlbJZTFwDsUmghplwo5CoflyFlXn2aacH2pp7CkGdqxxmfzBTuWAlqqn87M9l2Pd2N+klb7XaXuyCTm9TFGdvWOaJu3yYseCjhmGdKne+gOi2khgF2SpuWhp0uuCSpf2lxYHtK8pnGhSAZ0CjBKfqQIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Type 2 is unique among the environments here and identifies this dev environment.
        return 2;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.test.beta-vn.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        return "https://api-dev.test.alpha-vn.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        return "https://api.gw-dev.test.alpha-vn.example";
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // This list matches the one in VietnamLiveStagingEnvironment entry for entry, spanning
        // test, UAT, staging and production-named hosts.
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
        // Returns null: no pinning is supplied for dev, so callers must handle null.
        return null;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        TreeMap<Integer, String> tables = EnvironmentTables.vietnamTestTable;
        // This class returns the Vietnam test table, which is also used by live staging.
        return EnvironmentTables.vietnamTestTable;
    }
}
