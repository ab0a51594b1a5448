package com.ixbevo.network.gateway.environment.config.ph;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Environment settings for "TEST-STABLE", the only config whose API URL equals its gateway URL.
 */
public final class TestStableEnvironmentConfig implements EnvironmentConfig {
    @Override
    @NotNull
    public String getName() {
        return "TEST-STABLE";
    }

    @Override
    @NotNull
    public String getApiUrl() {
        // The same host as getGatewayUrl, so both kinds of call reach one gateway.
        return "https://api.gw.test-stable.walletgw.example";
    }

    @Override
    @NotNull
    public String getGatewayUrl() {
        return "https://api.gw.test-stable.walletgw.example";
    }

    @Override
    @NotNull
    public String getUserApiUrl() {
        return "https://userapi.gw.test-stable.ewallet.example";
    }

    @Override
    @NotNull
    public String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuQPEd6OH6Z8ZRoj+E9z1N5B6ihAvRg69fn5vw/Tgk0JNrXDwUiMNNcbzLn96NhheGlhRP4VM9e/UuUlNE/OQ6sxmmUAfSfBzY5UEnpL9en7BrbaHYk/SagMZ2SWqT1NWuo9dUe0zyTFMw8aEm9vViBvV24//ZZF2tnmrwH3OV8+vy7aLeHbLcgZRaGABZI+VvSq/YCxsCZjuba3zX/fH+7BfmIKxx+4mXHEYwixhkqUROlthGv4VB8pAEUU6uYAOrCAeFY4truyBx+abWCjfMMRMYQn6uUqbPgA47YKHXvMSCcpiKF/C+jQ+Cz14NB1A3945A57O72t+kvTR+nJI3QIDAQAB";
    }

    @Override
    public int getAppId() {
        return 1001;
    }

    @Override
    public int getEnvironmentType() {
        // Type 7, the highest type number used in this package.
        return 7;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        return EnvironmentTables.ENVIRONMENT_TABLE;
    }

    @Override
    @NotNull
    public HostAllowList getHostAllowList() {
        // Only test-stable hosts are allowed, six in all. There are no gw0/gw1 wsa.pps hosts here,
        // and Test's full list is not included.
        return new HostAllowList(
                CollectionsKt.listOf(
                        new String[]{
                                "api.gw.test-stable.walletgw.example",
                                "file.gw.test-stable.walletgw.example",
                                "wsa.spm.test-stable.wallet.walletgw.example",

                                "userapi.gw.test-stable.ewallet.example",

                                "gw0.api.gw.test-stable.walletgw.example",
                                "gw1.api.gw.test-stable.walletgw.example"
                        }
                )
        );
    }

    @Override
    public CertificatePinning getPinning() {
        // Certificate pinning is off here, as in all configs but Live.
        return null;
    }
}
