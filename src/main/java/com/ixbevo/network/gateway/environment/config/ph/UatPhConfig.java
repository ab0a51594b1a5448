package com.ixbevo.network.gateway.environment.config.ph;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Settings for the Philippine UAT environment; every value is a fixed constant, so each call
 * returns the same configuration.
 */
public final class UatPhConfig implements EnvironmentConfig {

    @Override
    public int getAppId() {
        // Shares app id 1001 with the non-live Singapore configs; only the live config uses 1000.
        return 1001;
    }

    @NotNull
    @Override
    public String getName() {
        return "UAT";
    }


    @NotNull
    @Override
    public String getPublicKey() {
        // A Base64 key string; it is not the one the Singapore non-live configs return.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuQPEd6OH6Z8ZRoj+E9z1N5B6ihAvRg69fn5vw/Tgk0JNrXDwUiMNNcbzLn96NhheGlhRP4VM9e/UuUlNE/OQ6sxmmUAfSfBzY5UEnpL9en7BrbaHYk/SagMZ2SWqT1NWuo9dUe0zyTFMw8aEm9vViBvV24//ZZF2tnmrwH3OV8+vy7aLeHbLcgZRaGABZI+VvSq/YCxsCZjuba3zX/fH+7BfmIKxx+4mXHEYwixhkqUROlthGv4VB8pAEUU6uYAOrCAeFY4truyBx+abWCjfMMRMYQn6uUqbPgA47YKHXvMSCcpiKF/C+jQ+Cz14NB1A3945A57O72t+kvTR+nJI3QIDAQAB";
    }

    @Override
    public int getEnvironmentType() {
        return 5;
    }

    @NotNull
    @Override
    public String getUserApiUrl() {
        return "https://userapi.gw.uat.walletapp-ph.example";
    }

    @NotNull
    @Override
    public String getApiUrl() {
        // The host here carries a "vn" suffix while the user and gateway URLs use "ph" hosts, and
        // it is absent from the allow list below.
        return "https://api.uat.walletgw-vn.example";
    }

    @NotNull
    @Override
    public String getGatewayUrl() {
        return "https://api.gw.uat.walletgw-ph.example";
    }

    @NotNull
    @Override
    public HostAllowList getHostAllowList() {
        // Allows the test, UAT, staging and live hosts of both Philippine domains, not just UAT
        // ones; a host must be listed here to be reachable under this config.
        return new HostAllowList(CollectionsKt.listOf(new String[] { "api.gw.test.walletgw-ph.example", "file.gw.test.walletgw-ph.example", "wsa.spm.test.wallet.walletgw-ph.example", "api.gw.uat.walletgw-ph.example", "file.gw.uat.walletgw-ph.example", "wsa.spm.uat.wallet.walletgw-ph.example", "api.gw.staging.walletgw-ph.example", "file.gw.staging.walletgw-ph.example", "wsa.spm.staging.wallet.walletgw-ph.example", "api.gw.walletgw-ph.example", "file.gw.walletgw-ph.example", "wsa.spm.wallet.walletgw-ph.example", "gw0.wsa.pps.test.walletapp-ph.example", "gw0.wsa.pps.uat.walletapp-ph.example", "gw0.wsa.pps.staging.walletapp-ph.example", "gw0.wsa.pps.walletapp-ph.example", "gw1.wsa.pps.test.walletapp-ph.example",
                "gw1.wsa.pps.uat.walletapp-ph.example", "gw1.wsa.pps.staging.walletapp-ph.example", "gw1.wsa.pps.walletapp-ph.example", "userapi.gw.test.walletapp-ph.example", "userapi.gw.uat.walletapp-ph.example", "userapi.gw.staging.walletapp-ph.example", "userapi.gw.walletapp-ph.example", "gw0.api.gw.test.walletgw-ph.example", "gw0.api.gw.uat.walletgw-ph.example", "gw0.api.gw.staging.walletgw-ph.example", "gw0.api.gw.walletgw-ph.example", "gw1.api.gw.test.walletgw-ph.example",
                "gw1.api.gw.uat.walletgw-ph.example", "gw1.api.gw.staging.walletgw-ph.example", "gw1.api.gw.walletgw-ph.example" }));
    }

    @Override
    public CertificatePinning getPinning() {
        // Returns null, so no certificate pinning applies in this environment; callers must handle
        // the null.
        return null;
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getTable() {
        return EnvironmentTables.DEFAULT_TABLE;
    }
}
