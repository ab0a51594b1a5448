package com.ixbevo.network.gateway.environment.config.ph;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Environment settings for "Test". Its gateway and user API URLs are identical to Dev's; only the
 * name, API URL and type 1 tell them apart.
 */
public final class TestEnvironmentConfig implements EnvironmentConfig {
    @Override
    @NotNull
    public String getName() {
        return "Test";
    }

    @Override
    @NotNull
    public String getApiUrl() {
        // Dev instead uses the api-dev host, while both share this gateway.
        return "https://api.test.walletapi.example";
    }

    @Override
    @NotNull
    public String getGatewayUrl() {
        return "https://api.gw.test.walletgw.example";
    }

    @Override
    @NotNull
    public String getUserApiUrl() {
        return "https://userapi.gw.test.ewallet.example";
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
        // Type 1, the lowest type number among the configs in this package.
        return 1;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        // Uses the shared non-live table.
        return EnvironmentTables.ENVIRONMENT_TABLE;
    }

    @Override
    @NotNull
    public HostAllowList getHostAllowList() {
        // This is the same full allow list as Dev, Staging and Live Staging, covering every test,
        // uat, staging and live host.
        return new HostAllowList(
                CollectionsKt.listOf(
                        new String[]{
                                "api.gw.test.walletgw.example",
                                "file.gw.test.walletgw.example",
                                "wsa.spm.test.wallet.walletgw.example",
                                "api.gw.uat.walletgw.example",
                                "file.gw.uat.walletgw.example",
                                "wsa.spm.uat.wallet.walletgw.example",
                                "api.gw.staging.walletgw.example",
                                "file.gw.staging.walletgw.example",
                                "wsa.spm.staging.wallet.walletgw.example",
                                "api.gw.walletgw.example",
                                "file.gw.walletgw.example",
                                "wsa.spm.wallet.walletgw.example",
                                "gw0.wsa.pps.test.ewallet.example",
                                "gw0.wsa.pps.uat.ewallet.example",
                                "gw0.wsa.pps.staging.ewallet.example",
                                "gw0.wsa.pps.ewallet.example",
                                "gw1.wsa.pps.test.ewallet.example",
                                "gw1.wsa.pps.uat.ewallet.example",
                                "gw1.wsa.pps.staging.ewallet.example",
                                "gw1.wsa.pps.ewallet.example",
                                "userapi.gw.test.ewallet.example",
                                "userapi.gw.uat.ewallet.example",
                                "userapi.gw.staging.ewallet.example",
                                "userapi.gw.ewallet.example",

                                "gw0.api.gw.test.walletgw.example",
                                "gw0.api.gw.uat.walletgw.example",
                                "gw0.api.gw.staging.walletgw.example",
                                "gw0.api.gw.walletgw.example",
                                "gw1.api.gw.test.walletgw.example",
                                "gw1.api.gw.uat.walletgw.example",
                                "gw1.api.gw.staging.walletgw.example",
                                "gw1.api.gw.walletgw.example"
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
