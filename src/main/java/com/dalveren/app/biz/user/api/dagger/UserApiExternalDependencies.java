package com.dalveren.app.biz.user.api.dagger;

import com.dalveren.addon.authentication.AuthenticationProvider;
import com.dalveren.addon.biometricauth.BiometricAuthProvider;
import com.dalveren.addon.biometricauth2.BiometricAuth2Provider;
import com.dalveren.addon.socialaccount.SocialAccountProvider;
import com.dalveren.addon.userinfo.UserInfoProvider;
import com.dalveren.addon.youtubeaccount.YoutubeAccountProvider;
import com.dalveren.app.biz.user.api.data.store.LastUserStore;
import com.dalveren.app.biz.user.api.data.store.UserDataStore;
import com.dalveren.app.biz.user.api.data.store.UserInfoStore;
import com.dalveren.app.biz.user.api.manager.UserManager;
import com.dalveren.app.biz.user.api.tracking.user.UserTrackingManager;
import com.dalveren.plugins.accountfacade.AccountFacade;
import com.dalveren.plugins.accountfacade.request.AccountRequestFactory;
import com.dalveren.plugins.accountfacade.store.AccountFacadeStore;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterClient;

import org.jetbrains.annotations.NotNull;

/**
 * The dependencies the user module needs from outside it. An implementation must supply each one
 * as non-null, because the annotations promise it.
 */
public interface UserApiExternalDependencies {

    @NotNull
    InstagramClient getInstagramClient();

    @NotNull
    AccountFacadeStore getAccountFacadeStore();

    /**
     * Tracking for user events is supplied from outside rather than built inside the module.
     */
    @NotNull
    UserTrackingManager getUserTrackingManager();

    @NotNull
    AuthenticationProvider getAuthentication();

    @NotNull
    TwitterClient getTwitterClient();

    @NotNull
    AccountFacade getAccountFacade();

    @NotNull
    AccountRequestFactory getAccountRequest();

    @NotNull
    UserInfoStore getUserInfoStore();

    @NotNull
    LastUserStore getLastUserStore();

    /**
     * Two biometric providers are exposed side by side, and callers choose between them.
     */
    @NotNull
    BiometricAuthProvider getBiometricAuth();

    @NotNull
    BiometricAuth2Provider getBiometricAuth2();

    @NotNull
    YoutubeAccountProvider getYoutubeAccount();

    @NotNull
    UserInfoProvider getUserInfoAddon();

    @NotNull
    SocialAccountProvider getSocialAccount();

    /**
     * The user manager and the user data store come from outside as well, so this module does not
     * create them.
     */
    @NotNull
    UserManager getUserManager();

    @NotNull
    UserDataStore getUserDataStore();
}
