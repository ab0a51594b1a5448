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
}
