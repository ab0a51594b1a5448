/*
 * Supplies the host app values that the SDK puts into events and requests: API key, region, app
 * version, device and user ids, and getD4.
 */
package com.dalveren.logging.api.provider;

/**
 * Host app values the SDK puts into every event and request.
 */
public interface ApiProvider {
  String getApiKey();

  /** Region code of the collector path, e.g. "sg". */
  String getRegion();

  String getAppVersion();

  String getD4();

  String getDeviceId();

  String getUserId();
}
