package com.ixbevo.network.gateway.environment.config.th;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Thai live environment; it is the only config here with app id 1000 and with certificate pinning.
 */
public final class LiveConfig implements EnvironmentConfig {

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
        // Its public key differs from the key the Thai non-live configs share.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsJYDMA2F051J70QaH4Jbzw6fWRveKuUNoEhCW6TZJwsDLTpS2JNBL2N3O3974/HImKzgwgALeKAPxkgAkpvRc6r/4xgL77lQe0G7DAJdTAQiikcxpX5k5nZfGGLGa5z7PfM2zMkllyMDf5Ov57TFHxadvn9sw+4YFTixZ+jfJ3ch7ofsiYGMpCdmxg/KMHtaQYnpXmUzWNdkrtpNRc/KJcXkhbdJ8G+35Cye7gqD2irTpzxQLjNKEVvuzz6+nBBNFfKex+c4e+zRpQUWO0G1j5rNseynE/cbrpbosb49Yn2AuOHxBvdsK39u//tPNpWb/q6y1cv9flht8J+96RTA6wIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        // Environment type 4.
        return 4;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.beta-th.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        // This host is neither in the pin rule nor in the allow list below.
        return "https://apiv2.alpha-th.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        return "https://api.gw.alpha-th.example";
    }

    @Override
    public CertificatePinning getPinning() {
        // One pin rule covers four hosts, and a connection to any of them must match one of the
        // listed base64 hashes. Keeping several hashes lets one certificate or key be swapped
        // without breaking existing clients.
        return new CertificatePinning(
                CollectionsKt.listOf(new HostPinRule(
                        CollectionsKt.listOf(
                                "api.gw.alpha-th.example",
                                "wsa.spm.gamma-th.example",
                                "wsa.spm.wallet.alpha-th.example",
                                "userapi.gw.beta-th.example"),
                        CollectionsKt.listOf(
                                "K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=",
                                "cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=",
                                "rn+WLLnmp9v3uDP7GPqbcaiRdd+UnCMrap73yz3yu/w=",
                                "tRlBZBiHqqpCO0vK8tabhIqQj4UJn71AqFGNTbn2c+c=",
                                "S4AbJNGvyS57nzJwv8sPMUML8VHSqH1vbiBftdPcErI=",
                                "qiYwp7YXsE0KKUureoyqpQFubb5gSDeoOoVxn6tmfrU=",
                                "lkEKyPbQuYe0lENPOS2fPT6tDnzyQZGtdLkUwBvUwtA=",
                                "Oqr4g4YST4YP7/ZJy4ABaVRi4KdowKieU3HmDJ6+RjU=",
                                "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=",
                                "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=",
                                "4jdkPTy6Llco3NfTL7lnSRE/B2MZBxIQWeJTezrrQjU=",
                                "AlSQhgtJirc8ahLyekmtX+Iw+v46yPYRLJt9Cq1GlB0=",
                                "C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M="))
                )
        );
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // Only live hosts are allowed, unlike the Thai non-live configs, which also list other
        // tiers.
        return new HostAllowList(
                CollectionsKt.listOf("api.gw.alpha-th.example",
                        "file.gw.alpha-th.example",
                        "wsa.spm.wallet.alpha-th.example",

                        "gw0.wsa.pps.beta-th.example",
                        "gw1.wsa.pps.beta-th.example",
                        "userapi.gw.beta-th.example",

                        "gw0.api.gw.alpha-th.example",
                        "gw1.api.gw.alpha-th.example")
        );
    }

    @NotNull

    @Override
    public TreeMap<Integer, String> getTable() {
        // The local is unused; the live table is returned.
        TreeMap<Integer, String> primaryTable = EnvironmentTables.PRIMARY_TABLE;
        return EnvironmentTables.LIVE_TABLE;
    }
}
