/*
 * Lazily builds one shared HTTP client from a replaceable factory; the default factory makes a
 * plain OkHttpClient.
 */
package com.dalveren.logging.internal.util;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

/**
 * Source of the OkHttp client the uploads use; the host may replace the factory.
 */
public final class ClientProvider {
  public static volatile Function0<OkHttpClient> clientFactory = OkHttpClient::new;

  private static OkHttpClient client;

  private ClientProvider() {}

  /** The client made by the factory set when first asked. */
  public static synchronized OkHttpClient getClient() {
    // The factory runs once under the class lock, so changing clientFactory after the first
    // getClient has no effect.
    if (client == null) {
      client = clientFactory.invoke();
    }
    return client;
  }
}
