package com.ixbevo.network.gateway.environment.config.vn;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

/**
 * Test settings for one EnvironmentConfig; every getter returns a constant.
 */
public final class TestEnvironment implements EnvironmentConfig {

    @Override
    @NotNull
    public String getApiUrl() {
        return "https://api.test.corehub.example";
    }

    @Override
    public int getAppId() {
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
        // The same key string is returned by all four environments in this package.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAu6jRrJhPEl+lV/nDd//QQiZJvucA/jeAIHI3nFx6bEl+XR3nwXKYietROIidXftNtwkR5ewnuUjJziiK/xaTv9FCAsnm3y56W4znd/E0UJmkuYsHUrOEDuw/eIzusFij2ZxSl2c+SMbbiXdJOWFHoJduayBafIgmrs1YWqSlNokBG6xkRorMiv1Bs+sgGk8nQlbJZTFwDsUmghplwo5CoflyFlXn2aacH2pp7CkGdqxxmfzBTuWAlqqn87M9l2Pd2N+klb7XaXuyCTm9TFGdvWOaJu3yYseCjhmGdKne+gOi2khgF2SpuWhp0uuCSpf2lxYHtK8pnGhSAZ0CjBKfqQIDAQAB";
    }

    @Override
    @NotNull
    public String getUserApiUrl() {
        return "https://userapi.gw.test.userhub.example";
    }

    @Override
    public int getEnvironmentType() {
        // Type code 1; it must stay distinct from 5, 6 and 7, which the other environments here
        // use.
        return 1;
    }

    @Override
    @NotNull
    public String getGatewayUrl() {
        return "https://api.gw.test.corehub.example";
    }

    @Override
    public CertificatePinning getPinning() {
        // Null here means no CertificatePinning object is supplied for this environment.
        return null;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        // The shared EnvironmentTables.TABLE instance is returned, not a copy made here, so a
        // change made through it reaches every environment.
        return EnvironmentTables.TABLE;
    }

    @Override
    @NotNull
    public HostAllowList getHostAllowList() {
        // A new HostAllowList is built on each call. It holds the same 27 hosts as the staging and
        // UAT lists, covering test, UAT and staging hosts, so it is wider than this environment's
        // own URLs.
        return new HostAllowList(CollectionsKt.listOf(new String[]{"api.gw.test.corehub.example", "file.gw.test.corehub.example", "wsa.spm.test.wallet.corehub.example", "api.gw.uat.corehub.example", "file.gw.uat.corehub.example", "wsa.spm.uat.wallet.corehub.example", "api.gw.staging.corehub.example", "file.gw.staging.corehub.example", "wsa.spm.staging.wallet.corehub.example", "gw0.wsa.pps.test.userhub.example", "gw0.wsa.pps.uat.userhub.example", "gw0.wsa.pps.staging.userhub.example", "gw1.wsa.pps.test.userhub.example", "gw1.wsa.pps.uat.userhub.example", "gw1.wsa.pps.staging.userhub.example", "userapi.gw.test.userhub.example", "userapi.gw.uat.userhub.example", "userapi.gw.staging.userhub.example", "userapi.gw.userhub.example", "gw0.api.gw.test.corehub.example", "gw0.api.gw.uat.corehub.example", "gw0.api.gw.staging.corehub.example", "gw0.api.gw.corehub.example", "gw1.api.gw.test.corehub.example", "gw1.api.gw.uat.corehub.example", "gw1.api.gw.staging.corehub.example", "gw1.api.gw.corehub.example"}));
    }
}
