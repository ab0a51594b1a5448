package com.dalveren.app.biz.user.dagger;

import com.dalveren.app.biz.user.api.dagger.UserApiProvider;
import com.dalveren.app.commonbiz.baseutils.common.app.AppComponent;
import com.dalveren.app.infra.utils.ThreadPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * Adds user-feature objects to everything AppComponent and UserApiProvider already expose.
 * UserComponentImpl fills these from UserModule providers rather than from the app component.
 */
public interface UserAppComponent
    extends AppComponent, UserApiProvider {

  @NotNull
  com.dalveren.plugins.accountfacade.configuration.AccountConfiguration getAccountConfiguration();

  /**
   * Returns a ThreadPolicy even though the method name says session utils.
   */
  @NotNull
  ThreadPolicy getUserSessionUtils();

  @NotNull
  com.dalveren.app.biz.user.network.http.api.UserApi getUserApi();

  @NotNull
  com.dalveren.app.biz.user.ui.auth2.whatsapp.data.store.WhatsAppStore getWhatsAppStore();

  @NotNull
  com.dalveren.app.biz.user.ui.auth2.simdetection.domain.SimDetectionDomain getSimDetectionDomain();

  @NotNull
  com.dalveren.app.biz.user.ui.auth2.signuplogin.data.store.SignUpLoginStore
      getSignUpLoginStore();

  // What the user part's screens' components read, under the short names they call; the services
  // that the user component does not hold come from the app common component.
  default com.dalveren.app.infra.utils.AppUtils appUtils() { return getAppUtils(); }

  default com.dalveren.app.infra.storage.data.store.IPermissionStore permissionStore() { return getPermissionStore(); }

  default com.dalveren.addon.permissions.impl.PermissionsImpl permissionsImpl() { return getPermissionsImpl(); }

  default com.dalveren.inappupdate.store.InAppUpdateStore inAppUpdateStore() { return getInAppUpdateStore(); }

  default com.dalveren.app.infra.utils.ui.base.BaseUiHelper baseUiHelper() { return getBaseUi(); }

  default com.dalveren.app.infra.utils.Cache2 cache2() { return com.dalveren.app.commonbiz.baseutils.common.AppContext.getAppComponent().cache2(); }

  default com.dalveren.app.infra.tracker.tracking.TrackingManager trackingManager() { return com.dalveren.app.commonbiz.baseutils.common.AppContext.getAppComponent().trackingManager(); }

  default com.dalveren.plugins.accountfacade.data.model.UserInfo userInfo() { return com.dalveren.app.commonbiz.baseutils.common.AppContext.getAppComponent().userInfo(); }

  default com.dalveren.app.remoteconfig.util.FeatureToggleManager remoteConfigManager() { return com.dalveren.app.commonbiz.baseutils.common.AppContext.getAppComponent().featureToggleManager(); }

  default com.dalveren.app.remoteconfig.util.ABTestingConfigManager remoteConfigHelper() { return com.dalveren.app.commonbiz.baseutils.common.AppContext.getAppComponent().abTestingConfigManager(); }
}
