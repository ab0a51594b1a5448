package com.dalveren.app.application.launch.business.infra;

import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.container.rn.api.RNInitService;
import com.dalveren.app.container.rn.api.RnConfigService;
import com.dalveren.app.container.rn.api.RnVersionApi;
import com.dalveren.app.infra.utils.inject.ReactNativeSettings;
import com.dalveren.app.network.api.NetworkApi;
import com.dalveren.app.network.api.NetworkConfig;
import com.dalveren.core.servicerouter.ServiceRouter;

import org.jetbrains.annotations.NotNull;

/**
 * Each method looks up its service through ServiceRouter on every call, so results track whichever
 * service is registered at that moment. When a service is absent, getters fall back to a fixed
 * value and setters do nothing.
 */
public final class RnVersionInfra implements ReactNativeSettings {

  @NotNull
  public static final RnVersionInfra INSTANCE = new RnVersionInfra();

  @NotNull
  @Override
  public String getCacheKey() {
    // Falls back to an empty string when the service or its version is absent.
    RnVersionApi rnVersionApi = ServiceRouter.INSTANCE.get(RnVersionApi.class);

    if(rnVersionApi != null) {
      String rnVersion;
      if((rnVersion = rnVersionApi.getRNVersion()) != null) {
        return rnVersion;
      }
    }

    return "";
  }

  @Override
  public void setCacheKey(@NotNull String rnServer) {
    // If RNInitService is not registered, the server value is dropped without any error.
    RNInitService rnInitService = ServiceRouter.INSTANCE.get(RNInitService.class);
    if(rnInitService != null) {
      rnInitService.setRnServer(rnServer);
    }
  }

  @Override
  public boolean isCacheEnabled() {
    RnConfigService rnConfigService = ServiceRouter.INSTANCE.get(RnConfigService.class);
    // Reports false when RnConfigService is not registered.
    return rnConfigService != null ? rnConfigService.enableMultiContext() : false;
  }

  @NotNull
  @Override
  public String getBundleVersion() {
    // Always returns an empty string, whatever the registered services are.
    return "";
  }

  @Override
  public int getRNIntegerVersion(int major, int minor, int patch) {
    RnVersionApi rnVersionApi = ServiceRouter.INSTANCE.get(RnVersionApi.class);
    // Returns 0 when the service is absent, so callers comparing versions see the lowest value.
    return rnVersionApi != null ? rnVersionApi.getRNIntegerVersion(major, minor, patch) : 0;
  }

  @Override
  public long getLastUpdateTime() {
    RnVersionApi rnVersionApi = ServiceRouter.INSTANCE.get(RnVersionApi.class);
    // Returns the manifest version, or 0 when the service is absent.
    return rnVersionApi != null ? rnVersionApi.getManifestVersion() : 0L;
  }

  @Override
  public void setDebugMode(boolean localHost) {
    RNInitService rnInitService = ServiceRouter.INSTANCE.get(RNInitService.class);
    if(rnInitService != null) {
      rnInitService.setRnLocalHost(localHost);
    }
  }

  @NotNull
  @Override
  public String getToken() {
    RnVersionApi rnVersionApi = ServiceRouter.INSTANCE.get(RnVersionApi.class);

    if(rnVersionApi != null) {
      String rnVersionNew;
      if((rnVersionNew = rnVersionApi.getRNVersionNew()) != null) {
        return rnVersionNew;
      }
    }

    // Falls back to "0", not an empty string, unlike getCacheKey.
    return  "0";
  }

  @Override
  public boolean isReactEnabled() {
    // Reads the feature toggle directly. It does not reflect values passed to setReactEnabled.
    return AppContext.get().getFeatureToggleManager().isEnabled("supportPFBManagement");
  }

  @Override
  public void setReactEnabled(boolean localHost73) {
    RNInitService rnInitService = ServiceRouter.INSTANCE.get(RNInitService.class);
    if(rnInitService != null) {
      // Only forwards the flag to RNInitService, and does nothing if that service is absent.
      rnInitService.setRnLocalHost73(localHost73);
    }
  }

  @NotNull
  @Override
  public String getChannel() {
    // Falls back to an empty string when there is no config or no channel.
    NetworkConfig networkConfig = NetworkApi.getNetworkConfig();

    if(networkConfig != null) {
      String channel;
      if((channel = networkConfig.getChannel()) != null) {
        return channel;
      }
    }

    return "";
  }

  @Override
  public Integer getBuildNumber() {
    RnVersionApi rnVersionApi = ServiceRouter.INSTANCE.get(RnVersionApi.class);
    // Returns null when the service is absent, so callers must handle a null Integer.
    return rnVersionApi != null ? rnVersionApi.getRNVersionNewInteger() : null;
  }
}
