/*
 * Makes the user component's objects. Each provide method builds a new instance over the
 * application, opening a private preferences file per store, or fetches one from the service
 * router or Retrofit. The provider classes below wrap each method in a Provider whose get calls it
 * again, with no caching. A store provider asked twice therefore yields two store objects over the
 * same file, and callers that need one instance must keep it.
 */
package com.dalveren.app.biz.user.dagger;

import android.app.Application;
import android.content.Context;

import com.dalveren.app.biz.user.api.data.store.UserAccountStore;
import com.dalveren.app.biz.user.api.util.UserUtil;
import com.dalveren.app.biz.user.data.store.UserLoginStore;
import com.dalveren.app.biz.user.network.http.api.UserApi;
import com.dalveren.app.biz.user.ui.auth2.signuplogin.data.store.SignUpLoginStore;
import com.dalveren.app.biz.user.ui.auth2.simdetection.domain.SimDetectionDomain;
import com.dalveren.app.biz.user.ui.auth2.whatsapp.data.store.WhatsAppStore;
import com.dalveren.app.biz.user.util.UserUtilsImpl;
import com.dalveren.app.infra.utils.ThreadPolicy;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.configuration.AccountConfiguration;

import javax.inject.Provider;

import retrofit2.Retrofit;

/** The user component's own objects, made over the application's private preferences. */
public final class UserModule {
    public final Application application;

    public UserModule(Application application) {
        this.application = application;
    }

    public UserAccountStore provideUserStore() {
        // The file name is what ties saved accounts to the store; under another name the store
        // would open a new empty file and find none of them.
        return new UserLoginStore(application.getSharedPreferences("user_login_store", Context.MODE_PRIVATE));
    }

    /**
     * Returns the injected implementation unchanged, exposed under the UserUtil interface.
     */
    public UserUtil provideApiUtil(UserUtilsImpl userUtils) {
        return userUtils;
    }

    public Object provideAny() {
        return application;
    }

    public WhatsAppStore provideWhatsAppStore() {
        // Each store gets its own preferences file, so their keys never clash.
        return new WhatsAppStore(application.getSharedPreferences("whatsapp_store", Context.MODE_PRIVATE));
    }

    public SignUpLoginStore provideSignUpLoginStore() {
        return new SignUpLoginStore(application.getSharedPreferences("signup_login_store", Context.MODE_PRIVATE));
    }

    /**
     * Fetched from the service router on every call, not built here.
     */
    public ThreadPolicy provideThreadPolicy() {
        return ServiceRouter.get(ThreadPolicy.class);
    }

    public AccountConfiguration provideAccountConfig() {
        return new AccountConfiguration();
    }

    /**
     * Retrofit builds a proxy from UserApi's declared methods on each call.
     */
    public UserApi provideUserApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    public SimDetectionDomain provideSimDetection() {
        return new SimDetectionDomain(application);
    }
}

/** The module's providers, as the user component builds them: each get asks the module anew. */
class ModuleProvider<T> implements Provider<T> {
    private final Provider<T> provide;

    ModuleProvider(Provider<T> provide) {
        this.provide = provide;
    }

    /**
     * Delegates on every call with no caching, so each get may return a new object.
     */
    @Override
    public T get() {
        return provide.get();
    }
}

final class UserStoreProvider extends ModuleProvider<UserAccountStore> {
    UserStoreProvider(UserModule module) {
        // The method reference defers provideUserStore until get is called.
        super(module::provideUserStore);
    }
}

final class ApiUtilProvider_Factory extends ModuleProvider<UserUtil> {
    ApiUtilProvider_Factory(UserModule module, Provider<UserUtilsImpl> userUtilsProvider) {
        // userUtilsProvider is read inside the lambda, so each get asks it afresh.
        super(() -> module.provideApiUtil(userUtilsProvider.get()));
    }
}

final class AnyProvider_Factory extends ModuleProvider<Object> {
    AnyProvider_Factory(UserModule module) {
        super(module::provideAny);
    }
}

final class WhatsAppStoreProvider_Factory extends ModuleProvider<WhatsAppStore> {
    WhatsAppStoreProvider_Factory(UserModule module) {
        super(module::provideWhatsAppStore);
    }
}

final class SignUpLoginStoreProvider_Factory extends ModuleProvider<SignUpLoginStore> {
    SignUpLoginStoreProvider_Factory(UserModule module) {
        super(module::provideSignUpLoginStore);
    }
}

final class ThreadPolicyProvider_Factory extends ModuleProvider<ThreadPolicy> {
    ThreadPolicyProvider_Factory(UserModule module) {
        super(module::provideThreadPolicy);
    }
}

final class AccountConfigProvider_Factory extends ModuleProvider<AccountConfiguration> {
    AccountConfigProvider_Factory(UserModule module) {
        super(module::provideAccountConfig);
    }
}

final class UserApiServiceProvider_Factory extends ModuleProvider<UserApi> {
    UserApiServiceProvider_Factory(UserModule module, Provider<Retrofit> retrofitProvider) {
        // Retrofit is also fetched on each get, so whatever client the provider returns at that
        // time is used.
        super(() -> module.provideUserApi(retrofitProvider.get()));
    }
}

final class SimDetectionDomainProvider_Factory extends ModuleProvider<SimDetectionDomain> {
    SimDetectionDomainProvider_Factory(UserModule module) {
        super(module::provideSimDetection);
    }
}
