package com.ixbevo.network.gateway.environment.config.brazil;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration for the Brazil UAT environment. It differs from TEST-STABLE in its type, its hosts
 * and a wider allow list.
 */
public final class UatEnvironment implements EnvironmentConfig {
  @Override
  public int getAppId() {
    return 1001;
  }

  @Override
  @NotNull
  public String getName() {
    return "UAT";
  }

  @Override
  @NotNull
  public String getPublicKey() {
    String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs+wLkxPr2kvf6DZRMJ9OUf3HUdax/wyRlTpyguDL9Begc18iG5DrbB+w3qvdoIfTe1w7J95aKy2BxxVMcjjNR9JOIvnuFj3CnILDPOOccJIgFR3ha+TfkIaJDx8Aoa9Tw53Nu50UQQ6dRPp+1hzL8tOiGkzQIlMNOf63t/8hQ2BUCuIzMzeRDnIDniBxlkYWW8wfBq0s7e8S6EZqrBpNC47JZ82nOJcV2KrkmtDqlXeJUxLs03nBe3vZ2XEURgyhCLuIFWEUJXKbc8SIfptLn2hyVlMxeGNqMAMHeSKQj49xnSXVUR7m0SHDAn5HDid7ly1u7WlMvg9aAmQ5w4klFwIDAQAB";
    return publicKey;
  }

  @Override
  public int getEnvironmentType() {
    // Type 5. The Indonesian environments use other values, so this value must stay unique.
    byte environmentType = 5;
    return environmentType;
  }

  @Override
  @NotNull
  public String getUserApiUrl() {
    String url = "https://userapi.gw.uat.wallet-br.example";
    return url;
  }

  @Override
  @NotNull
  public String getApiUrl() {
    String url = "https://api.gw.uat.wallet-br.example";
    return url;
  }

  @Override
  @NotNull
  public String getGatewayUrl() {
    // Same host as getApiUrl.
    String url = "https://api.gw.uat.wallet-br.example";
    return url;
  }

  @Override
  @NotNull
  public HostAllowList getHostAllowList() {
    // Lists the test, uat, staging and live host families together, each with file, wsa, userapi
    // and gw0/gw1 variants. A request can therefore reach any of these tiers from UAT. A host left
    // out of this list falls outside the allowed set.
    return
            new HostAllowList(CollectionsKt.listOf(new String[] {"api.gw.test.wallet-br.example","file.gw.test.wallet-br.example","wsa.spm.wallet.test.wallet-br.example","api.gw.uat.wallet-br.example","file.gw.uat.wallet-br.example","wsa.spm.wallet.uat.wallet-br.example","api.gw.staging.wallet-br.example","file.gw.staging.wallet-br.example","wsa.spm.wallet.staging.wallet-br.example","api.gw.wallet-br.example","file.gw.wallet-br.example","wsa.spm.wallet.wallet-br.example","gw0.wsa.pps.test.wallet-br.example","gw0.wsa.pps.uat.wallet-br.example","gw0.wsa.pps.staging.wallet-br.example","gw0.wsa.pps.wallet-br.example","gw1.wsa.pps.test.wallet-br.example","gw1.wsa.pps.uat.wallet-br.example","gw1.wsa.pps.staging.wallet-br.example","gw1.wsa.pps.wallet-br.example","userapi.gw.test.wallet-br.example","userapi.gw.uat.wallet-br.example","userapi.gw.staging.wallet-br.example","userapi.gw.wallet-br.example","gw0.api.gw.test.wallet-br.example","gw0.api.gw.uat.wallet-br.example","gw0.api.gw.staging.wallet-br.example","gw0.api.gw.wallet-br.example","gw1.api.gw.test.wallet-br.example","gw1.api.gw.uat.wallet-br.example","gw1.api.gw.staging.wallet-br.example","gw1.api.gw.wallet-br.example"}));
  }

  @Override
  public CertificatePinning getPinning() {
    // No pinning rules. Callers receive null.
    return null;
  }

  @Override
  @NotNull
  public TreeMap<Integer, String> getTable() {
    TreeMap<Integer, String> table = EnvironmentTables.defaultTable;
    // Returns the shared default table object itself. Changes made through it are seen by every
    // environment that returns defaultTable.
    return EnvironmentTables.defaultTable;
  }
}
