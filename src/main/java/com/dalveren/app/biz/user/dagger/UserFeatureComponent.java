package com.dalveren.app.biz.user.dagger;

import com.dalveren.addon.contactpicker.ContactPicker;
import com.dalveren.app.biz.user.api.dagger.UserApiExternalDependencies;
import com.dalveren.app.biz.user.api.service.client.ServiceClient;
import com.dalveren.app.biz.user.domain.interactor.AccountInteractor;
import com.dalveren.app.biz.user.domain.interactor.ProfileInteractor;
import com.dalveren.app.biz.user.domain.interactor.UserInteractor;
import com.dalveren.app.biz.user.domain.interactor.user.UserInfoInteractor;
import com.dalveren.app.biz.user.domain.interactor.waitingroom.WaitingRoomInteractor;
import com.dalveren.app.biz.user.network.http.api.AccountApi;
import com.dalveren.app.biz.user.network.http.api.AuthApi;
import com.dalveren.app.biz.user.network.http.api.ContactApi;
import com.dalveren.app.biz.user.network.http.api.FollowApi;
import com.dalveren.app.biz.user.network.http.api.LoginApi;
import com.dalveren.app.biz.user.network.http.api.ProfileApi;
import com.dalveren.app.biz.user.network.http.api.SettingsApi;
import com.dalveren.app.biz.user.network.http.api.VerificationApi;
import com.dalveren.app.biz.user.service.client.UserServiceClient;
import com.dalveren.app.biz.user.ui.auth2.login.dynamic.handler.DynamicLoginHandler;
import com.dalveren.app.biz.user.ui.follow.following.FollowingUi;
import com.dalveren.app.biz.user.util.friends.UpdateRelationInfoInteractor;
import com.dalveren.app.commonbiz.baseui.data.store.BaseUiStore;
import com.dalveren.app.commonbiz.baseutils.common.user.CommonUserComponent;
import com.dalveren.app.commonbiz.baseutils.network.http.api.CommonNetworkApi;
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore;

import kotlinx.coroutines.i0;
import org.jetbrains.annotations.NotNull;

/**
 * The full user-feature component. It combines the external API dependencies, the user app
 * component, the common user component and all processor handlers, and adds feature-level APIs and
 * interactors.
 */
public interface UserFeatureComponent
    extends UserApiExternalDependencies, UserAppComponent,
    CommonUserComponent,
    ProcessorProvider {

  @NotNull
  LoginApi getLoginApi();

  @NotNull
  WaitingRoomInteractor getWaitingRoomInteractor();

  @NotNull
  FollowingUi getFollowingUi();

  @NotNull
  CommonNetworkApi getCommonNetworkApi();

  @NotNull
  UserInteractor getUserInteractor();

  @NotNull
  DynamicLoginHandler getDynamicLoginHandler();

  @NotNull
  ProfileApi getProfileApi();

  @NotNull
  VerificationApi getVerificationApi();

  @NotNull
  com.dalveren.app.biz.user.ui.auth2.AuthHandler getAuthHandler();

  @NotNull
  UpdateRelationInfoInteractor getFriendsUtil();

  /**
   * An IO scope declared here, separate from the background scope below.
   */
  @NotNull
  i0 getIoScope();

  /**
   * Re-declares the background scope inherited from AppComponent so that this component keeps it
   * non-null.
   */
  @Override
  @NotNull
  i0 getBackgroundScope();

  @NotNull
  ServiceClient getServiceClient();

  @NotNull
  AccountInteractor getAccountInteractor();

  @NotNull
  UserInfoInteractor getUserInfoInteractor();

  /**
   * Returns the contact store, not a friends module, whatever the method name says.
   */
  @NotNull
  ShopeeContactStore getFriendsModule();

  @NotNull
  ProfileInteractor getProfileInteractor();

  @NotNull
  com.dalveren.addon.datastore.DataStoreAddon getDatastoreAddon();

  @NotNull
  BaseUiStore getBaseUiStore();

  @NotNull
  AccountApi getAccountApi();

  @NotNull
  ContactPicker getContactPicker();

  @NotNull
  ContactApi getContactApi();

  @NotNull
  SettingsApi getSettingsApi();

  @NotNull
  AuthApi getAuthApi();

  @NotNull
  UserServiceClient getUserServiceClient();

  @NotNull
  FollowApi getFollowApi();
}
