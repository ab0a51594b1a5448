package com.ixbevo.network.gateway.environment.config.brazil;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration for the Brazil TEST-STABLE environment. Every value is a constant, so each call
 * returns the same data.
 */
public final class TestStableEnvironment implements EnvironmentConfig {
  @Override
  public int getAppId() {
    // Shares app id 1001 with the other non-live environments. Only the Indonesian live
    // environment uses 1000.
    return 1001;
  }

  @Override
  @NotNull
  public String getName() {
    return "TEST-STABLE";
  }

  @Override
  @NotNull
  public String getPublicKey() {
    // Same key string as the Brazil UAT environment. Changing one does not change the other.
    String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs+wLkxPr2kvf6DZRMJ9OUf3HUdax/wyRlTpyguDL9Begc18iG5DrbB+w3qvdoIfTe1w7J95aKy2BxxVMcjjNR9JOIvnuFj3CnILDPOOccJIgFR3ha+TfkIaJDx8Aoa9Tw53Nu50UQQ6dRPp+1hzL8tOiGkzQIlMNOf63t/8hQ2BUCuIzMzeRDnIDniBxlkYWW8wfBq0s7e8S6EZqrBpNC47JZ82nOJcV2KrkmtDqlXeJUxLs03nBe3vZ2XEURgyhCLuIFWEUJXKbc8SIfptLn2hyVlMxeGNqMAMHeSKQj49xnSXVUR7m0SHDAn5HDid7ly1u7WlMvg9aAmQ5w4klFwIDAQAB";
    return publicKey;
  }

  @Override
  public int getEnvironmentType() {
    // Type 7 sets this environment apart from the others shown, which use 2 to 6. Keep each value
    // distinct.
    byte environmentType = 7;
    return environmentType;
  }

  @Override
  @NotNull
  public String getUserApiUrl() {
    String url = "https://userapi.gw.test-stable.wallet-br.example";
    return url;
  }

  @Override
  @NotNull
  public String getApiUrl() {
    String url = "https://api.gw.test-stable.wallet-br.example";
    return url;
  }

  @Override
  @NotNull
  public String getGatewayUrl() {
    // The gateway URL and the API URL point to the same host here.
    String url = "https://api.gw.test-stable.wallet-br.example";
    return url;
  }

  @Override
  @NotNull
  public HostAllowList getHostAllowList() {
    // Lists only the TEST-STABLE hosts, including the gw0 and gw1 API variants. It does not list
    // hosts from other environments.
    return new HostAllowList(
            kotlin.collections.CollectionsKt.listOf(new String[] {"api.gw.test-stable.wallet-br.example", "file.gw.test-stable.wallet-br.example", "wsa.spm.wallet.test-stable.wallet-br.example", "userapi.gw.test-stable.wallet-br.example", "gw0.api.gw.test-stable.wallet-br.example", "gw1.api.gw.test-stable.wallet-br.example"}));
  }

  @Override
  public CertificatePinning getPinning() {
    // Returns null, so callers must handle having no pinning configuration.
    return null;
  }

  @Override
  @NotNull
  public TreeMap<Integer, String> getTable() {
    // Returns the shared default table, not a copy.
    TreeMap<Integer, String> table = EnvironmentTables.defaultTable;
    return EnvironmentTables.defaultTable;
  }
}
