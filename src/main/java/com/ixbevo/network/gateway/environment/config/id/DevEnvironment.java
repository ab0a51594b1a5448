package com.ixbevo.network.gateway.environment.config.id;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration for the Indonesian Dev environment. Its API URL points to a gateway-th host, while
 * its gateway URL points to gateway-id.
 */
public final class DevEnvironment implements EnvironmentConfig  {
  @Override
  public int getAppId() {
    return 1001;
  }

  @Override
  @NotNull
  public String getName() {
    // This display name also sets the environment apart from Staging and Live Staging, which share
    // its key and hosts.
    return "Dev";
  }

  @Override
  @NotNull
  public String getPublicKey() {
    // Same key as Staging and Live Staging. Live uses a different key.
    String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuTVXRmFzEMXqcLp/qDnDLJHCPv2Z2XvX1ikg9KGlnXTvtyARTv4/3mABIMzxAOwn8j6w+3icsW3gmHj53GvUiVudcHhzy4iM2cf1I6YYwJfw49aK07uASGonW65RXXj79bua0eHx9tjcJtWMry4vMILFLPYD3K4cLU2ymXCDxa2wKmwra1sIgPGRys2gNarhWWBhT9WYjdkLTZqlx1CAmW8ex3mUZjDlb9nRdSmb69fwr10WQ2rr6pN2JWhOXG7VC08wMComXvIhnFskp4D38JcIVsvlvl0exrSz87HQT2uh8T+Eqecbhp3oYTtBxfaMGygp58hDc8sksFlBKgDV3wIDAQAB";
    return publicKey;
  }

  @Override
  public int getEnvironmentType() {
    // Type 2. Live Staging uses 3, Live uses 4 and Staging uses 6.
    byte environmentType = 2;
    return environmentType;
  }

  @Override
  @NotNull
  public String getUserApiUrl() {
    String url = "https://userapi.gw.test.wallet-id.example";
    return url;
  }

  @Override
  @NotNull
  public String getApiUrl() {
    // Unlike the other Indonesian environments, this host sits on the gateway-th domain.
    String url = "https://api-dev.test.gateway-th.example";
    return url;
  }

  @Override
  @NotNull
  public String getGatewayUrl() {
    String url = "https://api.gw.test.gateway-id.example";
    return url;
  }

  @Override
  @NotNull
  public HostAllowList getHostAllowList() {
    // Same 32-host list as Staging and Live Staging, covering the test, uat, staging and live
    // tiers. Edit all three lists together to keep them in step.
    return new HostAllowList(
            kotlin.collections.CollectionsKt.listOf(new String[] {"api.gw.test.gateway-id.example", "file.gw.test.gateway-id.example", "wsa.spm.test.wallet.gateway-id.example", "api.gw.uat.gateway-id.example", "file.gw.uat.gateway-id.example", "wsa.spm.uat.wallet.gateway-id.example", "api.gw.staging.gateway-id.example", "file.gw.staging.gateway-id.example", "wsa.spm.staging.wallet.gateway-id.example", "api.gw.gateway-id.example", "file.gw.gateway-id.example", "wsa.spm.wallet.gateway-id.example", "gw0.wsa.pps.test.wallet-id.example", "gw0.wsa.pps.uat.wallet-id.example", "gw0.wsa.pps.staging.wallet-id.example", "gw0.wsa.pps.wallet-id.example", "gw1.wsa.pps.test.wallet-id.example", "gw1.wsa.pps.uat.wallet-id.example", "gw1.wsa.pps.staging.wallet-id.example", "gw1.wsa.pps.wallet-id.example", "userapi.gw.test.wallet-id.example", "userapi.gw.uat.wallet-id.example", "userapi.gw.staging.wallet-id.example", "userapi.gw.wallet-id.example", "gw0.api.gw.test.gateway-id.example", "gw0.api.gw.uat.gateway-id.example", "gw0.api.gw.staging.gateway-id.example", "gw0.api.gw.gateway-id.example", "gw1.api.gw.test.gateway-id.example", "gw1.api.gw.uat.gateway-id.example", "gw1.api.gw.staging.gateway-id.example", "gw1.api.gw.gateway-id.example"}));
  }

  @Override
  public CertificatePinning getPinning() {
    // Dev has no pinning. Callers receive null.
    return null;
  }

  @Override
  @NotNull
  public TreeMap<Integer, String> getTable() {
    TreeMap<Integer, String> table = EnvironmentTables.defaultTable;
    // Returns the shared default table object, not a copy.
    return EnvironmentTables.defaultTable;
  }
}
