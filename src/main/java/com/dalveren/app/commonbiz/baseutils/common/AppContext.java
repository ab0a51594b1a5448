/*
 * Gathers the app's shared services behind one singleton and its static accessors. The remote
 * config managers come from their own singletons, and the HTTP and Retrofit clients are built
 * lazily and cached. Services that other parts register later (the user manager, a replacement app
 * component, ServiceRouter entries) are read again on each call. Until those registrations happen,
 * getters return the built-in component or null, so startup must call setUserManager and
 * setAppComponent before code relies on them. UserInfoKit and the user component both get the
 * signed-in user through the registered user manager.
 */
package com.dalveren.app.commonbiz.baseutils.common;

import com.dalveren.app.commonbiz.baseutils.apprl.AppRl;
import com.dalveren.app.commonbiz.baseutils.common.user.UserDependency;
import com.dalveren.app.commonbiz.baseutils.common.user.UserManager;
import com.dalveren.app.commonbiz.baseutils.data.store.StoreBundle;
import com.dalveren.app.commonbiz.baseutils.manager.AppManager;
import com.dalveren.app.infra.tracker.tracking.TrackingDelegate;
import com.dalveren.app.network.util.file.FileUtil;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import okhttp3.OkHttpClient;

/**
 * The app's shared services as business code reaches them (AppContext.get() or getInstance()):
 * the feature toggles and the AB testing config, the app-wide component of common services, the
 * user-level dependencies and the common component.
 */
public final class AppContext {
    /**
     * INSTANCE is created first during class initialization. Its instance field initializers
     * therefore run before the static fields below are set, and they must not read those fields.
     */
    private static final AppContext INSTANCE = new AppContext();
    private static final UserInfoKit USER_INFO_KIT = new UserInfoKit();
    private static final CommonComponent COMMON_COMPONENT = new CommonComponent();

    /**
     * Volatile, so the double-checked build below hands a fully built client to other threads.
     */
    private static volatile OkHttpClient okHttpClient;

    /** Null until the user part's start registers its manager. */
    private static volatile UserManager userManager;

    /**
     * The built-in component stays the one that getRetrofit and getOkHttpClient use, even after
     * setAppComponent installs another.
     */
    private static final AppCommonComponent APP_COMPONENT = new AppCommonComponent() {
        @Override
        public FeatureToggleManager featureToggleManager() {
            return FeatureToggleManager.getInstance();
        }

        @Override
        public OkHttpClient okHttpClient() {
            // Double-checked locking: the first test keeps later calls free of the lock, and the
            // second test inside the lock stops two threads that both saw null from building two
            // clients.
            if (okHttpClient == null) {
                synchronized (AppContext.class) {
                    if (okHttpClient == null) {
                        // The user part's log sees each request of the app's client.
                        okHttpClient = new OkHttpClient.Builder()
                                .addInterceptor(new com.dalveren.app.biz.user.util.tracker.UserHttpLogInterceptor())
                                .build();
                    }
                }
            }
            return okHttpClient;
        }
    };

    private final Settings settings = new Settings();

    private AppContext() {
    }

    public Settings getSettings() {
        return settings;
    }

    /** The app's developer settings: the RN packager server connection ("" for none). */
    public static final class Settings {
        private volatile String rnServerConnection = "";

        public void setRNServerConnection(String connection) {
            rnServerConnection = connection;
        }

        public String getRNServerConnection() {
            return rnServerConnection;
        }
    }

    /**
     * get() and getInstance() return the same instance.
     */
    public static AppContext get() {
        return INSTANCE;
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** The application's app component once its start has set it; the built-in one before. */
    private static volatile AppCommonComponent appComponent = APP_COMPONENT;

    public static AppCommonComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Affects only later getAppComponent calls; callers that already hold the previous component
     * keep it.
     */
    public static void setAppComponent(AppCommonComponent component) {
        appComponent = component;
    }

    private static volatile retrofit2.Retrofit retrofit;

    /** The app's Retrofit client at AppConfig's base URL (made again when the base URL changes). */
    public synchronized retrofit2.Retrofit getRetrofit() {
        // Read on every call, so a base URL change in AppConfig is picked up on the next call.
        String baseUrl = com.dalveren.app.infra.AppConfig.getBaseUrl();
        // Rebuilds only when the base URL changes. The test compares against HttpUrl's canonical
        // text, so a URL written differently (such as with an upper-case host) counts as a change.
        // Retrofit also requires the base URL to end in "/".
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Uses the built-in component's client, so requests pass its user log interceptor;
            // bodies are converted with Gson.
            retrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(APP_COMPONENT.okHttpClient())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();
        }
        // The method is synchronized on INSTANCE, so the check and the rebuild happen as one step,
        // and each caller gets the client for the base URL it read.
        return retrofit;
    }

    /** The app's shared HTTP client. */
    public OkHttpClient getOkHttpClient() {
        // Always the built-in component's client, never one from a component passed to
        // setAppComponent.
        return APP_COMPONENT.okHttpClient();
    }

    public FeatureToggleManager getFeatureToggleManager() {
        return FeatureToggleManager.getInstance();
    }

    /**
     * Same singleton as getFeatureToggleManager.
     */
    public FeatureToggleManager getFeatureToggles() {
        return getFeatureToggleManager();
    }

    public ABTestingConfigManager getAbTestManager() {
        return ABTestingConfigManager.getInstance();
    }

    /**
     * Same singleton as getAbTestManager and getRemoteConfigUtil.
     */
    public ABTestingConfigManager getAbTestingConfigManager() {
        return ABTestingConfigManager.getInstance();
    }

    /** The AB testing config, as the React host's data providers read it. */
    public ABTestingConfigManager getRemoteConfigUtil() {
        return ABTestingConfigManager.getInstance();
    }

    /** The remote config (CCMS). */
    public com.dalveren.app.remoteconfig.util.CcmsConfigManager getRemoteConfig() {
        return com.dalveren.app.remoteconfig.util.CcmsConfigManager.getInstance();
    }

    /** The remote config (CCMS), as the React host's data providers read it. */
    public com.dalveren.app.remoteconfig.util.CcmsConfigManager getCcmsConfigStore() {
        // Same singleton as getRemoteConfig.
        return com.dalveren.app.remoteconfig.util.CcmsConfigManager.getInstance();
    }

    /** The login store that infra's registrations put in the service router. */
    public com.dalveren.app.infra.storage.data.store.LoginStore getLoginStore() {
        // Looked up on every call, so it reflects the registration in place at that moment;
        // getLocationService works the same way.
        return com.dalveren.core.servicerouter.ServiceRouter.get(com.dalveren.app.infra.storage.data.store.LoginStore.class);
    }

    /** The device location service that the start puts in the service router. */
    public com.dalveren.addon.location.LocationService getLocationService() {
        return com.dalveren.core.servicerouter.ServiceRouter.get(com.dalveren.addon.location.LocationService.class);
    }

    /** The app utilities; the app has no object for them here, so null. */
    public com.dalveren.app.infra.utils.AppUtils getAppUtils() {
        // Callers always get null and must not dereference the result.
        return null;
    }

    public static UserManager getUserManager() {
        return userManager;
    }

    /**
     * The user component reads this field on each call, so a new manager takes effect at once for
     * getUserInfo and for UserInfoKit's provideUserInfo.
     */
    public static void setUserManager(UserManager manager) {
        userManager = manager;
    }

    /** Sets up, at the launch, the app-wide parts that would otherwise be made at their first use. */
    public void flush() {
        // Only marks the common component as initialized; calling it again changes nothing.
        COMMON_COMPONENT.initialize();
    }

    /**
     * The returned kit is one fixed static object; its answers change only through the registered
     * user manager.
     */
    public static UserDependency getUserInfoKit() {
        return USER_INFO_KIT;
    }

    public static CommonComponent getCommonComponent() {
        return COMMON_COMPONENT;
    }

    /** The common component: set up once, before image contexts are built on it. */
    public static final class CommonComponent {
        /**
         * Volatile, so isInitialized, which is not synchronized, sees the flag that initialize
         * sets under its lock.
         */
        private volatile boolean initialized;

        public synchronized void initialize() {
            initialized = true;
        }

        public boolean isInitialized() {
            return initialized;
        }
    }

    /**
     * The user-level dependencies: the remote config managers and the signed-in user (the user
     * component's); the user's stores that the app has no object for here answer null.
     */
    static final class UserInfoKit implements UserDependency {
        @Override
        public ABTestingConfigManager provideRemoteConfigUtil() {
            return ABTestingConfigManager.getInstance();
        }

        @Override
        public FeatureToggleManager provideRemoteConfigO() {
            return FeatureToggleManager.getInstance();
        }

        @Override
        public AppManager provideManager() {
            return null;
        }

        @Override
        public AppRl provideAppRl() {
            return null;
        }

        @Override
        public FileUtil provideFileUtil() {
            return null;
        }

        @Override
        public StoreBundle provideStoreBundle() {
            return null;
        }

        @Override
        public UserInfo provideUserInfo() {
            // Delegates to the user component, so it shares that component's null cases.
            return USER_COMPONENT.getUserInfo();
        }

        @Override
        public Object provideRemoteConfigK() {
            return null;
        }

        @Override
        public TrackingDelegate provideTrackingD() {
            return null;
        }
    }

    /**
     * One tracker for the only instance, so the whole app shares it.
     */
    private final com.dalveren.app.infra.utils.ui.base.ActivityStackTracker activityTracker =
            new com.dalveren.app.infra.utils.ui.base.ActivityStackTracker();

    /** The live activities with the time each last came to the front. */
    public com.dalveren.app.infra.utils.ui.base.ActivityStackTracker getActivityTracker() {
        return activityTracker;
    }

    /**
     * The user-level services that feature components are built over: the remote config managers
     * and the signed-in user from the user part's manager; the user's stores that the app has no
     * object for answer null.
     */
    private static final com.dalveren.app.commonbiz.baseutils.common.user.UserComponent USER_COMPONENT =
            new com.dalveren.app.commonbiz.baseutils.common.user.UserComponent() {
                @Override public ABTestingConfigManager getAbTestingConfigManager() { return ABTestingConfigManager.getInstance(); }
                @Override public FeatureToggleManager getFeatureToggleManager() { return FeatureToggleManager.getInstance(); }
                @Override public com.dalveren.app.remoteconfig.util.CcmsConfigManager getCcmsConfigManager() { return com.dalveren.app.remoteconfig.util.CcmsConfigManager.getInstance(); }
                // Null while no user manager is set or while the manager reports no current user.
                @Override public UserInfo getUserInfo() { return userManager == null ? null : userManager.getCurrentUser(); }
                // Every accessor from here down returns null, so callers must handle a missing
                // store or manager.
                @Override public com.dalveren.app.commonbiz.baseutils.apprl.AppRlManager getAppRl() { return null; }
                @Override public com.dalveren.app.commonbiz.baseutils.manager.BaseManager getBaseManager() { return null; }
                @Override public com.dalveren.app.network.util.file.NetworkFileUtil getNetworkFileUtil() { return null; }
                @Override public com.dalveren.app.infra.tracker.tracking.TrackingManager getTrackingManager() { return null; }
                @Override public com.dalveren.app.commonbiz.baseutils.data.store.UserDataStore getUserDataStore() { return null; }
            };

    /**
     * Returns the same static component on every call.
     */
    public static com.dalveren.app.commonbiz.baseutils.common.user.UserComponent getUserComponent() {
        return USER_COMPONENT;
    }
}
