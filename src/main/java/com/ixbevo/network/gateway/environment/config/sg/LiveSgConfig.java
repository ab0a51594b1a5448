package com.ixbevo.network.gateway.environment.config.sg;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Settings for the Singapore live environment; the only config shown with app id 1000, pinning and
 * the live table.
 */
public final class LiveSgConfig implements EnvironmentConfig {

    @Override
    public int getAppId() {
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
        // A different key string from the one shared by the non-live Singapore configs.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA7G4wTcHU8/pMZ5skaxRo1KFHTrpBUM+Lr9fvxq86niHbaDDVQYhjQ4DKKystRmqqgvnRGJJaR2JUw+y243YAl2XMhi2b/gsrdmp4rR18HuxfycQWEdRoOVDHJOOoIm2xl9IqyxKUQSOBnK5ob24V8gjf+n3vXVb5mCe/JZoI890POSi9FlsjvCtqbsQQmFd+4nT7zMmfQj5DzqOX3nFKCXbhxAIzqibylvjpVBEAY3X/FYMU/lYyfJnQvBc5TpIlOXQ0K+sOkvZi7+Xv//YimE/hw74BdbvYqU71C3V8gxIPu/SDEFj0H5fU5YaXaNkAhFjVCSrYNjSyLEklbSmKewIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        return 4;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.walletapp-sg.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        // This host uses a "vn" suffix and is not in the allow list below.
        return "https://api.v2.walletgw-vn.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        return "https://api.gw.walletgw-sg.example";
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // Only live-tier hosts are allowed, unlike the non-live configs that list every tier.
        return new HostAllowList(CollectionsKt.listOf(new String[] { "api.gw.walletgw-sg.example", "file.gw.walletgw-sg.example", "wsa.spm.wallet.walletgw-sg.example", "gw0.wsa.pps.walletapp-sg.example", "gw1.wsa.pps.walletapp-sg.example", "userapi.gw.walletapp-sg.example", "gw0.api.gw.walletgw-sg.example", "gw1.api.gw.walletgw-sg.example" }));
    }

    // One rule: the listed hosts and the pinned public key hashes accepted for them
    @Override
    public CertificatePinning getPinning() {
        // One host "wsa.spm.marketapp-sg.example" is pinned but not in the allow list; adding a
        // host to the allow list does not pin it unless it is added here too.
        return new CertificatePinning(CollectionsKt.listOf(new HostPinRule(CollectionsKt.listOf(new String[] { "api.gw.walletgw-sg.example", "wsa.spm.marketapp-sg.example", "wsa.spm.wallet.walletgw-sg.example", "userapi.gw.walletapp-sg.example" }), CollectionsKt.listOf(new String[] { "K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=", "cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=", "rn+WLLnmp9v3uDP7GPqbcaiRdd+UnCMrap73yz3yu/w=", "sQTH/FM6+cwTvqWhCu7QGkh6Tw1pDXZnkQOgZEEA5Ww=", "qUYSatirocLUtJnVZlP3tpAArhJre4hO57yJChrILqA=", "ZmfwvSgtwbMtF+QnVDYN1hhKyV2FvP/0pychCxmtCkw=", "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=",
                "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=", "93N4nZ72Q2YrzVPzFxv2lL5FXIq2niDHH5Kc1Z14ksk=", "kZwN96eHtZftBWrOZUsd6cA4es80n3NzSk/XtYz2EqQ=", "C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=" }))));
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getTable() {
        // The only config shown using the live table instead of the default one.
        return EnvironmentTables.LIVE_TABLE;
    }
}
