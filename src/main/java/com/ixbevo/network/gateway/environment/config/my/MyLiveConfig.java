package com.ixbevo.network.gateway.environment.config.my;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Live config for the my package. It is the only one with app id 1000, a pinning rule, a
 * hosts-only-live allow list and its own table.
 */
public final class MyLiveConfig implements EnvironmentConfig {
    @Override
    public int getAppId() {
        return 1000;
    }

    @Override
    @NotNull
    public String getName() {
        return "Live";
    }

    @Override
    @NotNull
    public String getPublicKey() {
        // The live key differs from the dev and staging key, so sharing a key across classes does
        // not apply here.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqdZ4ur/jBP8+Vvk3/4T0sRoSz3nu3WTyCtGgs9sDBjF4spTZ4/m62SxeQ2PUcvU2dj368mZjroCrR8CP4CTikPklF3CbRc0n+DFWXiQY2A4SVQrL6UX5FC7gjQCbCj85ieIFwN139k/jnJIuITnqd6jYvxZ/UhuJhitLgOP7I9W8wUZS6YWXHnIuGaQNgNMTPflY/e3sZsaavY5l7kI56rxSQGB6zhmL/KXx0JGE+9sKbJ1zNkrOjLc2J2zSnuHHYoKgtuJ3aESQljVvbHOi7UOFprefSaGb476AGB7zoZh5WBZVDjd98KU7F0/Mx2J42SgFF49Nd3nFiJfpKxfeFwIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Environment type 4, which no other config shown uses.
        return 4;
    }

    @Override
    @NotNull
    public String getUserApiUrl() {
        return "https://userapi.gw.paysite-my.example";
    }

    @Override
    @NotNull
    public String getApiUrl() {
        return "https://apiv2.paygate-th.example";
    }

    @Override
    @NotNull
    public String getGatewayUrl() {
        return "https://api.gw.paygate-my.example";
    }

    @Override
    @NotNull
    public HostAllowList getHostAllowList() {
        // The allow list holds only the live hosts. Any new live host must be added here or it is
        // left out.
        return new HostAllowList(CollectionsKt.listOf("api.gw.paygate-my.example", "file.gw.paygate-my.example", "wsa.spm.wallet.paygate-my.example", "gw0.wsa.pps.paysite-my.example", "gw1.wsa.pps.paysite-my.example", "userapi.gw.paysite-my.example", "gw0.api.gw.paygate-my.example", "gw1.api.gw.paygate-my.example"));
    }

    @Override
    public CertificatePinning getPinning() {
        // One pin rule covers four hosts with eleven pins. The host wsa.spm.marketsite-my.example
        // is pinned but is not in the allow list above. A pinned host must present a certificate
        // matching one of these hashes, so rotating a certificate means changing this list.
        return new CertificatePinning(CollectionsKt.listOf(new HostPinRule(CollectionsKt.listOf("api.gw.paygate-my.example", "wsa.spm.marketsite-my.example", "wsa.spm.wallet.paygate-my.example", "userapi.gw.paysite-my.example"), CollectionsKt.listOf("K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=", "cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=", "rn+WLLnmp9v3uDP7GPqbcaiRdd+UnCMrap73yz3yu/w=", "V+J16zsznqP/1/wn76mUZgThDIKYTP+afYovgjlSDck=", "1vGTIiCraFEl7t7APgv4L3Cr4o9bxJqBuHjqKj0/Cj8=", "dyG0URoO7Tvcs53zN2oEBLpcAUREcFc2drlrZhjuue0=", "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=", "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=", "7A1VfRhNy8RbBH2MXNy1zzPNfBBeIfMnkGR6outxhz8=", "AlSQhgtJirc8ahLyekmtX+Iw+v46yPYRLJt9Cq1GlB0=", "C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M="))));
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        // Uses the my table instead of the default table.
        return EnvironmentTables.myTable;
    }
}
