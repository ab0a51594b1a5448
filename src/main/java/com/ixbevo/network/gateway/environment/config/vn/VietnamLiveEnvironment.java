package com.ixbevo.network.gateway.environment.config.vn;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Vietnam live environment: the only class here with its own app id, its own key, a
 * production-only allow list and a non-null pinning configuration.
 */
public final class VietnamLiveEnvironment implements EnvironmentConfig {
    @Override
    public int getAppId() {
        // 1000 is returned only here; every other environment returns 1001.
        return 1000;
    }

    @NotNull
    @Override
    public String getName() {
        return "Live";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        // This key differs from the one used by the Vietnam dev and live-staging environments, so
        // a key for one cannot be reused for the other.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArBvWQOl2fir781aVVP60E5s2hXOn672ZG3mLZlIw0L+IgMx7kci422mdHydq3Gz6SWU3zqSVMH0+1It+Y6DsphzAgXFadI2GkRaU8RAxlJQ5pmZWSAhAro668tWXb7hTx9Sc+MK9QOvkRijWGOhe7RnHSYjVg9QI6Tx0da31Gwi1KFur5QuiqongnzJmJIJpdhKVHl5MX/cQLZtC7ACWCa6/y0LcM5Mo/qrojTy68oGzur2PhcxQHWUqwM61i5rK2qAtDJyqvoakGd7uBf9sn+hKZX4CR5u6R6SBk4EAJZeZdRDGxNZbBa/1i4BCrIp5HtgatRiSlUmHCYt2svUkgwIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Type 4 is unique among the environments here and identifies live.
        return 4;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.beta-vn.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        return "https://api.v2.alpha-vn.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        return "https://api.gw.alpha-vn.example";
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // Only production hosts are listed. None of the test, UAT or staging hosts allowed
        // elsewhere appear here.
        return new HostAllowList(CollectionsKt.listOf(new String[]{"api.gw.alpha-vn.example", "file.gw.alpha-vn.example",
                "wsa.spm.wallet.alpha-vn.example", "gw0.wsa.pps.beta-vn.example", "gw1.wsa.pps.beta-vn.example",
                "userapi.gw.beta-vn.example", "gw0.api.gw.alpha-vn.example", "gw1.api.gw.alpha-vn.example"}));
    }

    @Override
    public CertificatePinning getPinning() {
        // A single host rule is built, holding four hosts and thirteen pin strings. Adding a host
        // to pinning means adding it to that host array, and rotating pins means editing the pin
        // array.
        return new CertificatePinning(
                CollectionsKt.listOf(new HostPinRule(CollectionsKt.listOf(new String[]{"api.gw.alpha-vn.example", "wsa.spm.gamma-vn.example", "wsa.spm.wallet.alpha-vn.example", "userapi.gw.beta-vn.example"}),
                        CollectionsKt.listOf(new String[]{"K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=",
                                "cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=",
                                "rn+WLLnmp9v3uDP7GPqbcaiRdd+UnCMrap73yz3yu/w=",
                                "HPuDsMjkB5/YCQA7VKG+dokqjLnLTuoyE9zuQw8UWLo=",
                                "S4AbJNGvyS57nzJwv8sPMUML8VHSqH1vbiBftdPcErI=",
                                "qiYwp7YXsE0KKUureoyqpQFubb5gSDeoOoVxn6tmfrU=",
                                "9vyoc3bbk3Y56JZINe5x3y2twwSQCqmmYViU6RRl2JM=",
                                "lZMTw0xBx5JjPRlpN6jrFOLQBp9KMVWpZ6amye5m5Gg=",
                                "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=",
                                "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=",
                                "AI518OveceSeeKALX6/eJ3J/ZS3YG1nnht3J2+5qNy4=",
                                "kZwN96eHtZftBWrOZUsd6cA4es80n3NzSk/XtYz2EqQ=",
                                "C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M="}))));
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        TreeMap<Integer, String> tables = EnvironmentTables.vietnamTestTable;
        // The live table is returned only by this class; every other Vietnam environment returns
        // the test table.
        return EnvironmentTables.vietnamLiveTable;
    }
}
