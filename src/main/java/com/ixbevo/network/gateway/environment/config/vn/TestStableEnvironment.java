package com.ixbevo.network.gateway.environment.config.vn;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

/**
 * Test-stable settings; every getter returns a constant.
 */
public final class TestStableEnvironment implements EnvironmentConfig {

    @Override
    @NotNull
    public String getApiUrl() {
        return "https://api.v2.test-stable.corehub.example";
    }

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
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAu6jRrJhPEl+lV/nDd//QQiZJvucA/jeAIHI3nFx6bEl+XR3nwXKYietROIidXftNtwkR5ewnuUjJziiK/xaTv9FCAsnm3y56W4znd/E0UJmkuYsHUrOEDuw/eIzusFij2ZxSl2c+SMbbiXdJOWFHoJduayBafIgmrs1YWqSlNokBG6xkRorMiv1Bs+sgGk8nQlbJZTFwDsUmghplwo5CoflyFlXn2aacH2pp7CkGdqxxmfzBTuWAlqqn87M9l2Pd2N+klb7XaXuyCTm9TFGdvWOaJu3yYseCjhmGdKne+gOi2khgF2SpuWhp0uuCSpf2lxYHtK8pnGhSAZ0CjBKfqQIDAQAB";
    }

    @Override
    @NotNull
    public String getUserApiUrl() {
        return "https://userapi.gw.test-stable.userhub.example";
    }

    @Override
    public int getEnvironmentType() {
        // Type code 7, distinct from 1, 5 and 6 used by the other environments here.
        return 7;
    }

    @Override
    @NotNull
    public String getGatewayUrl() {
        return "https://api.gw.test-stable.corehub.example";
    }

    @Override
    public CertificatePinning getPinning() {
        // Null means no CertificatePinning object is supplied.
        return null;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        // The shared table instance is returned, the same one the other environments use.
        return EnvironmentTables.TABLE;
    }

    @Override
    @NotNull
    public HostAllowList getHostAllowList() {
        // This list has only the six test-stable hosts, unlike the 27-host list shared by test,
        // UAT and staging, so a host outside test-stable will not be in it.
        return new HostAllowList(CollectionsKt.listOf(new String[]{"api.gw.test-stable.corehub.example", "file.gw.test-stable.corehub.example", "wsa.spm.test-stable.wallet.corehub.example", "userapi.gw.test-stable.userhub.example", "gw0.api.gw.test-stable.corehub.example", "gw1.api.gw.test-stable.corehub.example"}));
    }
}
