package com.ixbevo.network.gateway.environment.config.ph;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Environment settings for the "Dev" build, sharing its key, app id and table with Test, Staging
 * and Live Staging; only Live differs in those.
 */
public final class DevEnvironmentConfig implements EnvironmentConfig {
    @Override
    @NotNull
    public String getName() {
        return "Dev";
    }

    @Override
    @NotNull
    public String getApiUrl() {
        return "https://api-dev.test.walletapi.example";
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
        // The same key text as Test, Staging, Live Staging and TEST-STABLE; only Live returns a
        // different key.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuQPEd6OH6Z8ZRoj+E9z1N5B6ihAvRg69fn5vw/Tgk0JNrXDwUiMNNcbzLn96NhheGlhRP4VM9e/UuUlNE/OQ6sxmmUAfSfBzY5UEnpL9en7BrbaHYk/SagMZ2SWqT1NWuo9dUe0zyTFMw8aEm9vViBvV24//ZZF2tnmrwH3OV8+vy7aLeHbLcgZRaGABZI+VvSq/YCxsCZjuba3zX/fH+7BfmIKxx+4mXHEYwixhkqUROlthGv4VB8pAEUU6uYAOrCAeFY4truyBx+abWCjfMMRMYQn6uUqbPgA47YKHXvMSCcpiKF/C+jQ+Cz14NB1A3945A57O72t+kvTR+nJI3QIDAQAB";
    }

    @Override
    public int getAppId() {
        return 1001;
    }

    @Override
    public int getEnvironmentType() {
        // Type 2; each config in this package returns a different type number (1, 2, 3, 4, 6, 7),
        // so a new environment needs an unused one.
        return 2;
    }

    @Override
    @NotNull
    public TreeMap<Integer, String> getTable() {
        // Shares EnvironmentTables.ENVIRONMENT_TABLE with the other non-live configs; Live alone
        // uses ENVIRONMENT_TABLE_PROVIDER.
        return EnvironmentTables.ENVIRONMENT_TABLE;
    }

    @Override
    @NotNull
    public HostAllowList getHostAllowList() {
        // Dev accepts every gateway host in the test, uat, staging and live families, so a Dev
        // build can be pointed at any of them. Test, Staging and Live Staging repeat this same
        // list, so a host added here usually belongs in those three too.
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
        // No pinning in Dev; only Live returns a CertificatePinning.
        return null;
    }
}
