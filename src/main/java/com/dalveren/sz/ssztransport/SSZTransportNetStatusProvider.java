/*
 * Eager singleton that answers isWifi by asking NetworkTypeUtils for the application's network
 * type and comparing it to 1; it holds no state, so every call queries afresh.
 */
package com.dalveren.sz.ssztransport;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.live.livewrapper.utils.NetworkTypeUtils;

/** The transport's view of the device network: whether the app's active network is Wi-Fi. */
public final class SSZTransportNetStatusProvider {
  private static final SSZTransportNetStatusProvider INSTANCE = new SSZTransportNetStatusProvider();

  private SSZTransportNetStatusProvider() {
  }

  public static SSZTransportNetStatusProvider getInstance() {
    return INSTANCE;
  }

  public boolean isWifi() {
    return NetworkTypeUtils.getNetworkType(ShopeeApplication.get()) == 1;
  }
}
