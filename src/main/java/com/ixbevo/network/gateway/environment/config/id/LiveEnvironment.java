package com.ixbevo.network.gateway.environment.config.id;

import java.util.TreeMap;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration for the Indonesian live environment. It is the only one shown with app id 1000,
 * certificate pinning and the live table.
 */
public final class LiveEnvironment implements EnvironmentConfig  {
  @Override
  public int getAppId() {
    return 1000;
  }

  @Override
  @NotNull
  public String getName() {
    return "Live";
  }

  @Override
  @NotNull
  public String getPublicKey() {
    // This key is used only by this environment. The other Indonesian environments share a
    // separate key.
    String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAy1/fHIbB/sKzSAWC0e+TuA1fWFY34W1FLZsJhuuxzo4F4j7MdAhZOyBWVxEP6tFCuuIPWQLwhB0xRszQF24KK5rz7B/eJqeXVll0uyBAr4REeYbQBisa5Oy7zVeJqYLMQXXUuKS05vz4ILu3fjDk6CR4MFvmQBz4V1SjhHRGnuegfhDWhnS/1qCQzx6hA+oRrCWTg32A4YJ2f+tAmWKe4ubwf+6lAQltf14y5HWtGLI61whpLA7WNf8nQAiLi9ujkjg3ard8KomDSTj5pWPQWdpaddT1SGmJ/XXTqWHeITQfXGzp9c3y+66BNhkOC/4o/g6QzR4UOZHWgoHRo1qGfQIDAQAB";
    return publicKey;
  }

  @Override
  public int getEnvironmentType() {
    // Type 4 marks this environment as live.
    byte environmentType = 4;
    return environmentType;
  }

  @Override
  @NotNull
  public String getUserApiUrl() {
    String url = "https://userapi.gw.wallet-id.example";
    return url;
  }

  @Override
  @NotNull
  public String getApiUrl() {
    // The API host is on the gateway-th domain, while the gateway and user API hosts are on
    // gateway-id and wallet-id.
    String url = "https://apiv2.gateway-th.example";
    return url;
  }

  @Override
  @NotNull
  public String getGatewayUrl() {
    String url = "https://api.gw.gateway-id.example";
    return url;
  }

  @Override
  @NotNull
  public HostAllowList getHostAllowList() {
    // Lists only production hosts, eight in all, so the test, uat and staging hosts are not in the
    // allowed set here.
    return new HostAllowList(
            kotlin.collections.CollectionsKt.listOf(new String[] {"api.gw.gateway-id.example",
                    "file.gw.gateway-id.example",
                    "wsa.spm.wallet.gateway-id.example",
                    "gw0.wsa.pps.wallet-id.example",
                    "gw1.wsa.pps.wallet-id.example",
                    "userapi.gw.wallet-id.example",
                    "gw0.api.gw.gateway-id.example",
                    "gw1.api.gw.gateway-id.example"
                    }));
  }

  @Override
  public CertificatePinning getPinning() {
    // One rule gives the pin set for four hosts. Any of the twelve pin strings may match. One of
    // those hosts, wsa.spm.market-id, is not in the allow list above.
    return new CertificatePinning(kotlin.collections.CollectionsKt.listOf(new HostPinRule(
            kotlin.collections.CollectionsKt.listOf(new String[] {"api.gw.gateway-id.example", "wsa.spm.market-id.example", "wsa.spm.wallet.gateway-id.example", "userapi.gw.wallet-id.example"}),
            kotlin.collections.CollectionsKt.listOf(new String[] {"K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=", "cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=", "rn+WLLnmp9v3uDP7GPqbcaiRdd+UnCMrap73yz3yu/w=", "ffSf6m2ETe5sC0muXUb4FcyHQ3W1xE9dbgNUWm5Vtzg=", "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=", "ffddl8ilFslheBVHvVXXqBkeSJH7u8YSm71fvg8DuUo=", "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=", "r5fTp5D63vFmIwV36udKUNJLqIfK1aWkCebKA4t0Wmg=", "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=", "U8WFxFuSwrDhfuvokNBOtvzV9hQDIIWGKr25F6tf6Qo=", "AlSQhgtJirc8ahLyekmtX+Iw+v46yPYRLJt9Cq1GlB0=", "C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M="}))));
  }

  @Override
  @NotNull
  public TreeMap<Integer, String> getTable() {
    TreeMap<Integer, String> table = EnvironmentTables.defaultTable;
    // Returns liveTable. The defaultTable read into the local variable is not what gets returned.
    return EnvironmentTables.liveTable;
  }
}
