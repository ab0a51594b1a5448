package com.ixbevo.network.gateway.environment.config.id;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration for the Indonesian Staging environment. It shares its key and allowed hosts with
 * Dev and Live Staging.
 */
public final class StagingEnvironment implements EnvironmentConfig  {
  @Override
  public int getAppId() {
    // App id 1001. Only the live environment uses 1000.
    return 1001;
  }

  @Override
  @NotNull
  public String getName() {
    return "Staging";
  }

  @Override
  @NotNull
  public String getPublicKey() {
    // Same key as Dev and Live Staging.
    String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuTVXRmFzEMXqcLp/qDnDLJHCPv2Z2XvX1ikg9KGlnXTvtyARTv4/3mABIMzxAOwn8j6w+3icsW3gmHj53GvUiVudcHhzy4iM2cf1I6YYwJfw49aK07uASGonW65RXXj79bua0eHx9tjcJtWMry4vMILFLPYD3K4cLU2ymXCDxa2wKmwra1sIgPGRys2gNarhWWBhT9WYjdkLTZqlx1CAmW8ex3mUZjDlb9nRdSmb69fwr10WQ2rr6pN2JWhOXG7VC08wMComXvIhnFskp4D38JcIVsvlvl0exrSz87HQT2uh8T+Eqecbhp3oYTtBxfaMGygp58hDc8sksFlBKgDV3wIDAQAB";
    return publicKey;
  }

  @Override
  public int getEnvironmentType() {
    // Type 6. The value must not collide with any of the other environment types.
    byte environmentType = 6;
    return environmentType;
  }

  @Override
  @NotNull
  public String getUserApiUrl() {
    String url = "https://userapi.gw.staging.wallet-id.example";
    return url;
  }

  @Override
  @NotNull
  public String getApiUrl() {
    // This staging API host differs from the one Live Staging uses.
    String url = "https://apiv2.staging.gateway-th.example";
    return url;
  }

  @Override
  @NotNull
  public String getGatewayUrl() {
    // Same gateway host as Live Staging.
    String url = "https://api.gw.staging.gateway-id.example";
    return url;
  }

  @Override
  @NotNull
  public HostAllowList getHostAllowList() {
    // Same list as Dev and Live Staging, covering every tier. It includes live hosts even in this
    // staging environment.
    return new HostAllowList(
        kotlin.collections.CollectionsKt.listOf(new String[] {"api.gw.test.gateway-id.example", "file.gw.test.gateway-id.example", "wsa.spm.test.wallet.gateway-id.example", "api.gw.uat.gateway-id.example", "file.gw.uat.gateway-id.example", "wsa.spm.uat.wallet.gateway-id.example", "api.gw.staging.gateway-id.example", "file.gw.staging.gateway-id.example", "wsa.spm.staging.wallet.gateway-id.example", "api.gw.gateway-id.example", "file.gw.gateway-id.example", "wsa.spm.wallet.gateway-id.example", "gw0.wsa.pps.test.wallet-id.example", "gw0.wsa.pps.uat.wallet-id.example", "gw0.wsa.pps.staging.wallet-id.example", "gw0.wsa.pps.wallet-id.example", "gw1.wsa.pps.test.wallet-id.example", "gw1.wsa.pps.uat.wallet-id.example", "gw1.wsa.pps.staging.wallet-id.example", "gw1.wsa.pps.wallet-id.example", "userapi.gw.test.wallet-id.example", "userapi.gw.uat.wallet-id.example", "userapi.gw.staging.wallet-id.example", "userapi.gw.wallet-id.example", "gw0.api.gw.test.gateway-id.example", "gw0.api.gw.uat.gateway-id.example", "gw0.api.gw.staging.gateway-id.example", "gw0.api.gw.gateway-id.example", "gw1.api.gw.test.gateway-id.example", "gw1.api.gw.uat.gateway-id.example", "gw1.api.gw.staging.gateway-id.example", "gw1.api.gw.gateway-id.example"}));
  }

  @Override
  public CertificatePinning getPinning() {
    // No pinning. Callers receive null.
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
