package com.ixbevo.network.gateway.environment.config.brazil;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Live environment, registered under type 4; the only config here that pins certificates.
 */
public final class LiveConfig implements EnvironmentConfig {
    @Override
    public int getEnvironmentType() {
        // Must stay unique among registered types.
        return 4;
    }

    @NotNull
    @Override
    public String getName() {
        return "Live";
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.paygate.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        return "https://api.gw.paygate.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        // Same host as getApiUrl here.
        return "https://api.gw.paygate.example";
    }

    @Override
    public CertificatePinning getPinning() {
        // A single rule covers all five hosts with one shared list of pins, so any one matching
        // pin is enough for any of these hosts. One pin appears twice in the list.
        return new CertificatePinning(CollectionsKt.listOf(
                new HostPinRule(CollectionsKt.listOf("api.gw.paygate.example", "wsa.spm.market.example", "wsa.spm.wallet.paygate.example", "api.gw.market.example", "userapi.gw.paygate.example"),
                        CollectionsKt.listOf("K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=", "cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=", "rn+WLLnmp9v3uDP7GPqbcaiRdd+UnCMrap73yz3yu/w=", "Htl9FY5/D/Lsq90gXbj1iw/IUlXGUVXZ92chy7nh034=", "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=", "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=", "R2gL54fVuTlukHRzmR8TMd8VosyU6mCk6DvcGcrC/eQ=", "K7rZOrXHknnsEhUH8nLL4MZkejquUuIvOIr6tCa0rbo=", "C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=", "nlrehDVa3EaXHX41/6llh96i6A2rMv9rKsvnvEGR8mI=", "rRg5N0NJzh5KvJNBED1NQlGc5Fr/HJjciYkUmw3e9Cc=", "8knkPvPAmkgT0gm7RbDZd9c/5pHnGm61utmtZ3nrshI=", "AlSQhgtJirc8ahLyekmtX+Iw+v46yPYRLJt9Cq1GlB0=", "C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=")
                )
        ));
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // Only live hosts are allowed, unlike the non-live configs, which also allow the hosts of
        // other environments.
        return new HostAllowList(CollectionsKt.listOf("api.gw.paygate.example", "file.gw.paygate.example", "wsa.spm.wallet.paygate.example", "gw0.wsa.pps.paygate.example", "gw1.wsa.pps.paygate.example", "userapi.gw.paygate.example", "gw0.api.gw.paygate.example", "gw1.api.gw.paygate.example"));
    }

    @Override
    public int getAppId() {
        // The only app id that differs from the other configs here.
        return 1000;
    }

    @NotNull
    @Override
    public String getPublicKey() {
        // Key used only by Live; the other configs share a different one.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtGd8Bj6k8SCwdHQnmTQZOAub4Zgyj14qoflKEtwfczVPNI1DvuyesPct9hF7hfdEv/tkO9PaZYbz9LoT9a/k4AIIe2ekcTfagFvxr7WXFw2kZB7jl0YYZ1p28J/SiK8X/8YXR9MnUlGOxNvv59EOn0aoA/QQRV6nK8HC/4dd6Ad8autnneR/eBYW+YpKk0bpQ5cYvlONUC+NuTDgJeTJN0QdTU6CsK+2R75I3BisdhMtqBgSrws+9otWRucy3MZNo92OqjUHQbN2sDFBy6dNfEPRYCLsHAGELUhbltMuBgPKK9/aFl5msxxpr3tSG8UOzeiLGNG0WjW90QrbSbTVSwIDAQAB";
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getTable() {
        // Live uses its own table, not the default one.
        return EnvironmentTables.liveTable;
    }
}
