package com.ixbevo.network.gateway.environment.config.ph;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Environment settings for "Live", the only config here with its own key, app id 1000, the
 * provider table and certificate pinning.
 */
public final class LiveEnvironmentConfig implements EnvironmentConfig {
    @Override
    @NotNull
    public String getName() {
        return "Live";
    }

    @Override
    @NotNull
    public String getApiUrl() {
        return "https://api.v2.walletapi.example";
    }

    @Override
    @NotNull
    public String getGatewayUrl() {
        return "https://api.gw.walletgw.example";
    }

    @Override
    @NotNull
    public String getUserApiUrl() {
        return "https://userapi.gw.ewallet.example";
    }

    @Override
    @NotNull
    public String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmt56+Yfyy99ROK3djZ/IbK7+AQN2VneCHK9mOjrEytu/ateuaSSPMFYAUwvmwuzrk7eYR/UBGMlohPi9ZG1jCrcTXGJrwWJZhnP5JXzDHNNEQnrYaHBpWZc1fVwodAE58iSxpvVhnY+LPN5goq2+GwGRIVc+/EbAe9FDBwz6AmrO/q6SPJ9RaoVvwyTdE66l0mAaxAq56ccSn6zmOe5zNV+vtCZ2qMvEGDGIr0zKdjGpI7LsoKtbkkgPpMGATh5RDR/B4oFOXs6QW9+pxSL77YtwIerGlPgGwVqQlmdbqjvFNHrI1J60IDJOGxv1QGrZjsEGMtt5jhk7eekpjdb8nwIDAQAB";
    }

    @Override
    public int getAppId() {
        // 1000 is returned only here; every other config returns 1001.
        return 1000;
    }

    @Override
    public int getEnvironmentType() {
        // Type 4; no other config in this package returns it.
        return 4;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        // Live is the only config that uses ENVIRONMENT_TABLE_PROVIDER instead of
        // ENVIRONMENT_TABLE.
        return EnvironmentTables.ENVIRONMENT_TABLE_PROVIDER;
    }

    @Override
    @NotNull
    public HostAllowList getHostAllowList() {
        // Live allows only the production hosts, eight in all, and none of the test, uat or
        // staging hosts the other configs accept.
        return new HostAllowList(
                CollectionsKt.listOf(
                        new String[]{
                                "api.gw.walletgw.example",
                                "file.gw.walletgw.example",
                                "wsa.spm.wallet.walletgw.example",
                                "gw0.wsa.pps.ewallet.example",
                                "gw1.wsa.pps.ewallet.example",
                                "userapi.gw.ewallet.example",

                                "gw0.api.gw.walletgw.example",
                                "gw1.api.gw.walletgw.example"}
                )
        );
    }

    @Override
    public CertificatePinning getPinning() {
        // One pin rule covering four hosts with eleven pins. "wsa.spm.marketplace.example" is
        // pinned although it is not in the allow list above. "file.gw.walletgw.example", the
        // gw0/gw1 hosts and "gw0.api"/"gw1.api" are allowed but not covered by this rule.
        return new CertificatePinning(
                CollectionsKt.listOf(
                        new HostPinRule(
                                CollectionsKt.listOf(
                                        new String[]{
                                                "api.gw.walletgw.example",
                                                "wsa.spm.marketplace.example",
                                                "wsa.spm.wallet.walletgw.example",
                                                "userapi.gw.ewallet.example"}
                                ),
                                CollectionsKt.listOf(
                                        new String[]{
                                                "/HgrMnneG70A049hUMoV0NuwUZNFLbNOFkPYpy3zE/g=",
                                                "K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=",
                                                "cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=",
                                                "rn+WLLnmp9v3uDP7GPqbcaiRdd+UnCMrap73yz3yu/w=",
                                                "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=",
                                                "W8igPs49M6+3Qv8vqoqTUNYSGEW3yLYs1SUd6N6XKho=",
                                                "zVNiasyIRoBZduK+9gxcH4uuw90aAOEmnI8/OeMS3rQ=",
                                                "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=",
                                                "cRaxeNHJeCXZt65DFBpK6ZDmrt8s1UmraGZJs9fSfeQ=",
                                                "AlSQhgtJirc8ahLyekmtX+Iw+v46yPYRLJt9Cq1GlB0=",
                                                "C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M="
                                        }
                                )
                        )
                )
        );
    }
}
