package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.navigator.routing.RoutingObserver;
import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.track.Reporter;
import com.ixtefen.reactpush.util.DownloadStatsReporter;
import com.ixtefen.reactpush.util.Logger2;
import com.ixtefen.reactpush.v0.BundleCleaner;
import com.ixtefen.reactpush.v0.BundleLoadManager;
import com.ixtefen.reactpush.v0.BundleUnpacker;
import com.ixtefen.reactpush.v0.SessionVerifier;
import com.ixtefen.reactpush.v0.UnpackListener;
import com.ixtefen.reactpush.v0.UpdateListener;
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader;
import com.ixtefen.reactpush.v3.data.LoadOptions;
import com.ixtefen.reactpush.v4.download.BundleDownloadManager;
import com.ixtefen.reactpush.v4.download.DownloadConfig;
import com.ixtefen.reactpush.v4.sync.SyncTask;
import com.ixtefen.reactpush.v7.download.ManifestSource;
import com.dalveren.addon.location.Location;
import com.dalveren.addon.permissions.impl.Permissions;
import com.dalveren.app.commonbiz.baseui.ui.common.LoginUi;
import com.dalveren.app.commonbiz.baseutils.apprl.AppRl;
import com.dalveren.app.commonbiz.baseutils.common.user.UserDependency;
import com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore;
import com.dalveren.app.commonbiz.baseutils.data.store.StoreBundle;
import com.dalveren.app.commonbiz.baseutils.manager.AppManager;
import com.dalveren.app.commonbiz.baseutils.network.http.api.HttpApi;
import com.dalveren.app.commonbiz.baseutils.react.modules.app.data.AppData;
import com.dalveren.app.container.rn.react.ReactApplication;
import com.dalveren.app.container.rn.react.ReactHolder;
import com.dalveren.app.container.rn.react.config.ReactConfigHolder;
import com.dalveren.app.container.rn.react.config.ReactNativeConfig;
import com.dalveren.app.container.rn.react.config.ReactNativeConfigProvider;
import com.dalveren.app.container.rn.react.modules.app.diskmanager.DiskManager;
import com.dalveren.app.container.rn.react.sync.SyncReporter;
import com.dalveren.app.container.rn.react.sync.SyncStatsReporter;
import com.dalveren.app.container.rn.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.container.rn.tracking.firebase.RNFirebaseTracker;
import com.dalveren.app.container.rn.tracking.firebase.RNFirebaseTrackerProvider;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.storage.util.datastore.DataStore;
import com.dalveren.app.infra.storage.util.datastore.DataStoreO;
import com.dalveren.app.infra.storage.util.datastore.DataStoreP;
import com.dalveren.app.infra.tracker.tracking.TrackingDelegate;
import com.dalveren.app.infra.tracker.util.TrackerUtil;
import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.app.infra.utils.Cache2;
import com.dalveren.app.infra.utils.TimeFormatter;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.app.infra.utils.ui.base.UiBase;
import com.dalveren.app.network.util.NetworkB1;
import com.dalveren.app.network.util.file.FileUtil;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.arch.network.NetworkClient;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfo;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.tracking.NavigatorTracking;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger component for the React Native container. It builds the ReactPush bundle pipeline from a
 * ReactModule, forwards platform objects from the parent component and UserDependency, and exposes
 * both through ReactAppComponent.
 */
public final class DaggerReactAppComponent implements ReactAppComponent {
    public Provider<BundleDownloadManager> downloadFProvider;
    public Provider<DownloadConfig> downloadProvider;
    public Provider<ManifestSource> download7Provider;
    public Provider<UnpackListener> reactPushV0bProvider;
    public Provider<SessionVerifier> reactPushV0Provider;
    public Provider<UpdateListener> reactPushV0iProvider;
    public Provider<LoadOptions> reactPushV3Provider;
    public Provider<BundleLoadManager> reactPushV0eProvider;
    public final ReactParentComponent parentComponent;
    public Provider<BundleCleaner> reactPushV0qProvider;
    public Provider<LoginStore> loginStoreProvider;
    public Provider<ReactHolder> reactProvider;
    public Provider<IForbiddenZoneStore> forbiddenZoneStoreProvider;
    public Provider<DataStore> dataStoreProvider;
    public Provider<BundleStore> reactStoreProvider;
    public Provider<ReactNativeConfig> configAProvider;
    public Provider<Application> applicationProvider;
    public Provider<DeviceStore> deviceStoreProvider;
    public Provider<UiBase> uiBaseProvider;
    public final UserDependency userDependency;
    public Provider<RNFirebaseTracker> firebaseTrackerProvider;
    public Provider<ReactInstanceManager> reactInstanceManagerProvider;
    public Provider<ReactConfigHolder> configProvider;

    public final ReactModule reactModule;
    public Provider<FeatureToggleManager> remoteConfigProvider;
    public Provider<BundleUnpacker> reactPushV0rProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<SyncTask> syncProvider;
    public Provider<DiskManager> diskManagerProvider;
    public Provider<ReactPushBundleLoader> reactPushProvider;
    public Provider<ReactJobConfigStore> jobConfigProvider;

    /**
     * The fields are assigned in dependency order. Each provider is built only after the providers
     * passed to it, so moving a line above one of its inputs would pass a null provider.
     */
    public DaggerReactAppComponent(final ReactModule reactModule, final ReactParentComponent parentComponent,
            final UserDependency userDependency, final ReactComponentModule reactComponentModule) {
        this.userDependency = userDependency;
        this.parentComponent = parentComponent;
        this.reactModule = reactModule;
        // Store lookups from the parent are wrapped in plain per-call providers, not cached ones.
        // Each get() asks the parent again, so this component never holds its own copy of the
        // store.
        loginStoreProvider = new LoginStoreProvider(parentComponent);
        forbiddenZoneStoreProvider = new ForbiddenZoneStoreProvider(parentComponent);
        // Providers wrapped by DoubleCheck.provider are cached here. Every dependant shares one
        // ReactConfigHolder, which nearly every ReactPush provider below reads.
        configProvider = DoubleCheck.provider(new ReactConfigHolderProvider(reactModule, loginStoreProvider, forbiddenZoneStoreProvider));
        reactProvider = DoubleCheck.provider(new ReactHolderProvider(reactModule));
        reactPushProvider = DoubleCheck.provider(new BundleLoaderProvider(reactModule, configProvider));
        dataStoreProvider = new DataStoreProvider(parentComponent);
        // The instance manager depends on the bundle loader and config being ready. It shares the
        // same cached loader that provideReactPush returns.
        reactInstanceManagerProvider = DoubleCheck.provider(new ReactInstanceManagerProvider(reactModule, configProvider, reactProvider, reactPushProvider, dataStoreProvider));
        reactStoreProvider = DoubleCheck.provider(new BundleStoreProvider(reactModule, configProvider));
        reactPushV0Provider = DoubleCheck.provider(new SessionVerifierProvider(reactModule, configProvider, reactStoreProvider));
        reactPushV3Provider = DoubleCheck.provider(new LoadOptionsProvider(reactModule, configProvider));
        reactPushV0rProvider = DoubleCheck.provider(new BundleUnpackerProvider(reactModule, reactStoreProvider, configProvider, reactPushV3Provider));
        uiBaseProvider = new UiBaseProvider(parentComponent);
        applicationProvider = new ApplicationProvider(parentComponent);
        deviceStoreProvider = new DeviceStoreProvider(parentComponent);
        // The remote-config input to ReactNativeConfig comes from userDependency, not from the
        // parent component, through provideRemoteConfigO.
        remoteConfigProvider = new RemoteConfigUtilProvider(userDependency);
        configAProvider = DoubleCheck.provider(new ReactNativeConfigProvider(deviceStoreProvider, remoteConfigProvider, forbiddenZoneStoreProvider));
        retrofitProvider = new RetrofitProvider(parentComponent);
        // DownloadConfig and ManifestSource take the same config, store, load options, login store
        // and Retrofit. DownloadConfig also uses the ReactNativeConfig built just above.
        downloadProvider = DoubleCheck.provider(new DownloadConfigProvider(reactModule, configProvider, reactStoreProvider,
            configAProvider, reactPushV3Provider, loginStoreProvider, retrofitProvider));
        download7Provider = DoubleCheck.provider(new ManifestSourceProvider(reactModule, configProvider, reactStoreProvider,
            reactPushV3Provider, loginStoreProvider, retrofitProvider));
        // The cleaner needs both download sources, so it must be created after downloadProvider
        // and download7Provider.
        reactPushV0qProvider = DoubleCheck.provider(new BundleCleanerProvider(reactModule,
                                                                             configProvider,
                                                                             uiBaseProvider,
                                                                             reactStoreProvider,
                                                                             applicationProvider,
                                                                             configAProvider,
                                                                             reactPushV3Provider,
                                                                             downloadProvider,
                                                                             download7Provider));
        // The cached BundleDownloadManager is a DownloadTask built by DownloadTaskFactory. It
        // needs the cleaner, so it comes after reactPushV0qProvider.
        downloadFProvider = DoubleCheck.provider(new DownloadTaskFactory(reactModule, reactPushProvider, reactStoreProvider,
                                                                        reactPushV0qProvider, configProvider));
        reactPushV0bProvider = DoubleCheck.provider(new UnpackListenerProvider(reactModule, configProvider));
        reactPushV0iProvider = DoubleCheck.provider(new UpdateListenerProvider(reactModule, configProvider, reactStoreProvider));
        // The installer joins most of the pipeline: store, verifier, loader, unpacker, config,
        // download manager, load options and both listeners. It must be created last among these.
        reactPushV0eProvider = DoubleCheck.provider(new BundleInstallerProvider(reactModule, reactStoreProvider, reactPushV0Provider, reactPushProvider,
                reactPushV0rProvider, configProvider, downloadFProvider, reactPushV3Provider, reactPushV0bProvider, reactPushV0iProvider));
        // The Firebase tracker is given the instance manager provider, not an instance, so the
        // instance manager is only built once something requests it.
        firebaseTrackerProvider = DoubleCheck.provider(new RNFirebaseTrackerProvider(reactInstanceManagerProvider));
        syncProvider = DoubleCheck.provider(new SyncTaskProvider(reactModule, reactPushProvider,
            reactStoreProvider, downloadFProvider, reactPushV3Provider));
        diskManagerProvider = DoubleCheck.provider(new DiskManagerProvider(reactModule, configProvider));
        jobConfigProvider = DoubleCheck.provider(new JobConfigStoreProvider(reactModule));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the component's module and its two dependencies; build() makes the component.
     */
    public static final class Builder {
        private ReactModule reactModule;
        private ReactParentComponent reactDependency;
        private UserDependency userInfoKitDependency;

        public Builder reactModule(ReactModule reactModule) {
            this.reactModule = Preconditions.checkNotNull(reactModule);
            return this;
        }

        public Builder reactDependency(ReactParentComponent reactDependency) {
            this.reactDependency = Preconditions.checkNotNull(reactDependency);
            return this;
        }

        public Builder userInfoKitDependency(UserDependency userInfoKitDependency) {
            this.userInfoKitDependency = Preconditions.checkNotNull(userInfoKitDependency);
            return this;
        }

        public DaggerReactAppComponent build() {
            Preconditions.checkBuilderRequirement(reactModule, ReactModule.class);
            Preconditions.checkBuilderRequirement(reactDependency, ReactParentComponent.class);
            Preconditions.checkBuilderRequirement(userInfoKitDependency, UserDependency.class);
            return new DaggerReactAppComponent(reactModule, reactDependency, userInfoKitDependency, new ReactComponentModule());
        }
    }

    /**
     * Delegating provide methods pass the parent's or userDependency's value through
     * Preconditions.checkNotNullFromProvides. Dagger generates that check for non-nullable provisions, so a null
     * there fails here rather than later.
     */
    @Override
    public AppData provideAppData() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideAppData());
    }

    @Override
    public HttpApi provideHttpApi() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideHttpApi());
    }

    @Override
    public DataStore provideDataStore() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideDataStore());
    }

    @Override
    public BundleStore provideReactStore() {
        return reactStoreProvider.get();
    }

    @Override
    public AppComponent provideNetworkUtil() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideNetworkUtil());
    }

    @Override
    public ReactPushBundleLoader provideReactPush() {
        return reactPushProvider.get();
    }

    /**
     * Each call returns a new SyncReporter. The reporter is not cached by this component.
     */
    @Override
    public Reporter provideTrack() {
        return new SyncReporter();
    }

    /**
     * Each call returns a new SyncStatsReporter. The stats reporter is not cached either.
     */
    @Override
    public DownloadStatsReporter provideSyncUtil() {
        return new SyncStatsReporter();
    }

    @Override
    public kotlinx.coroutines.CoroutineScope provideMainScope() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideMainScope());
    }

    @Override
    public AppLifecycleObserver provideLifecycle() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideLifecycle());
    }

    @Override
    public FileStorage provideFileStorage() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideFileStorage());
    }

    @Override
    public Cache2 provideRegionUtil() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideRegionUtil());
    }

    @Override
    public TrackerUtil provideTrackerUtil() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideTrackerUtil());
    }

    @Override
    public ABTestingConfigManager provideRemoteConfigUtil() {
        return Preconditions.checkNotNullFromProvides(userDependency.provideRemoteConfigUtil());
    }

    @Override
    public Location provideLocation() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideLocation());
    }

    /**
     * Builds a new LoginUi on every call, around the parent's login store.
     */
    @Override
    public LoginUi provideLoginUi() {
        return new LoginUi(Preconditions.checkNotNullFromProvides(parentComponent.provideLoginStore()));
    }

    @Override
    public NavigatorTracking provideNavigatorTracking() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideNavigatorTracking());
    }

    @Override
    public AppManager provideManager() {
        return Preconditions.checkNotNullFromProvides(userDependency.provideManager());
    }

    @Override
    public DeviceInfo provideDeviceInfo() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideDeviceInfo());
    }

    @Override
    public DataStoreO provideDataStoreO() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideDataStoreO());
    }

    @Override
    public AppRl provideAppRl() {
        return Preconditions.checkNotNullFromProvides(userDependency.provideAppRl());
    }

    /**
     * Reads the field straight from reactModule rather than a provider. It passes through
     * Preconditions.checkNotNullFromComponent, not the check used for provide methods.
     */
    @Override
    public ReactApplication provideRnSetting() {
        return Preconditions.checkNotNullFromComponent(reactModule.reactApplication);
    }

    @Override
    public InAppUpdateStore provideInAppUpdateStore() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideInAppUpdateStore());
    }

    @Override
    public FileUtil provideFileUtil() {
        return Preconditions.checkNotNullFromProvides(userDependency.provideFileUtil());
    }

    @Override
    public DataStoreP provideDataStoreP() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideDataStoreP());
    }

    @Override
    public kotlinx.coroutines.CoroutineScope provideIoScope() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideIoScope());
    }

    @Override
    public BundleLoadManager provideDownloadE() {
        return reactPushV0eProvider.get();
    }

    @Override
    public LoginStore provideLoginStore() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideLoginStore());
    }

    @Override
    public NetworkClient provideNetworkClient() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideNetworkClient());
    }

    public Logger2 provideReactUtil() {
        return new ReactPushLogger(reactModule);
    }

    private final RoutingObserver routingObserver = new RoutingObserver();

    @Override
    public RoutingObserver routingObserver() {
        return routingObserver;
    }

    @Override
    public Retrofit provideRetrofit() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideRetrofit());
    }

    @Override
    public ReactConfigHolder provideReactConfig() {
        return configProvider.get();
    }

    @Override
    public StoreBundle provideStoreBundle() {
        return Preconditions.checkNotNullFromProvides(userDependency.provideStoreBundle());
    }

    @Override
    public FeatureToggleManager provideRemoteConfigO() {
        return Preconditions.checkNotNullFromProvides(userDependency.provideRemoteConfigO());
    }

    @Override
    public OkHttpClient provideHttpClient() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideHttpClient());
    }

    @Override
    public DeviceStore provideDeviceStore() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideDeviceStore());
    }

    @Override
    public Application provideApplication() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideApplication());
    }

    @Override
    public RegionConfigStore provideRegionConfigStore() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideRegionConfigStore());
    }

    @Override
    public TimeFormatter provideStorage() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideStorage());
    }

    @Override
    public UserInfo provideUserInfo() {
        return Preconditions.checkNotNullFromProvides(userDependency.provideUserInfo());
    }

    @Override
    public NetworkB1 provideNetworkB1() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideNetworkB1());
    }

    /** The host's React instance (built on first use). */
    public ReactInstanceManager reactInstanceManager73() {
        return reactInstanceManagerProvider.get();
    }

    @Override
    public BundleDownloadManager provideDownloadF() {
        return downloadFProvider.get();
    }

    @Override
    public BundleCleaner provideDownloadQ() {
        return reactPushV0qProvider.get();
    }

    @Override
    public Navigator provideNavigator() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideNavigator());
    }

    @Override
    /** The CCMS config manager (com.dalveren.app.remoteconfig.util.CcmsConfigManager). */
    public Object provideRemoteConfigK() {
        return Preconditions.checkNotNullFromProvides(userDependency.provideRemoteConfigK());
    }

    @Override
    public TrackingDelegate provideTrackingD() {
        return Preconditions.checkNotNullFromProvides(userDependency.provideTrackingD());
    }

    @Override
    public IForbiddenZoneStore provideForbiddenZoneStore() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideForbiddenZoneStore());
    }

    @Override
    public ReactInstanceManager provideReactInstanceManager() {
        return reactInstanceManagerProvider.get();
    }

    @Override
    public IPermissionStore providePermissionStore() {
        return Preconditions.checkNotNullFromProvides(parentComponent.providePermissionStore());
    }

    @Override
    public Permissions providePermissions() {
        return Preconditions.checkNotNullFromProvides(parentComponent.providePermissions());
    }

    @Override
    public UiBase provideUiBase() {
        return Preconditions.checkNotNullFromProvides(parentComponent.provideUiBase());
    }

    /**
     * Adapts parentComponent.provideApplication to a provider. It is not cached, so every get()
     * goes back to the parent.
     */
    public static final class ApplicationProvider implements Factory {
        public final ReactParentComponent parentComponent;

        public ApplicationProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return Preconditions.checkNotNullFromProvides(parentComponent.provideApplication());
        }
    }

    public static final class DataStoreProvider implements Factory {
        public final ReactParentComponent parentComponent;

        public DataStoreProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return Preconditions.checkNotNullFromProvides(parentComponent.provideDataStore());
        }
    }

    public static final class DeviceStoreProvider implements Factory {
        public final ReactParentComponent parentComponent;

        public DeviceStoreProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return Preconditions.checkNotNullFromProvides(parentComponent.provideDeviceStore());
        }
    }

    public static final class ForbiddenZoneStoreProvider implements Factory {
        public final ReactParentComponent parentComponent;

        public ForbiddenZoneStoreProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return Preconditions.checkNotNullFromProvides(parentComponent.provideForbiddenZoneStore());
        }
    }

    public static final class LoginStoreProvider implements Factory {
        public final ReactParentComponent parentComponent;

        public LoginStoreProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return Preconditions.checkNotNullFromProvides(parentComponent.provideLoginStore());
        }
    }

    /**
     * Despite its name, this provider yields userDependency.provideRemoteConfigO, the
     * FeatureToggleManager, and not provideRemoteConfigUtil.
     */
    public static final class RemoteConfigUtilProvider implements Factory {
        public final UserDependency userDependency;

        public RemoteConfigUtilProvider(final UserDependency userDependency) {
            this.userDependency = userDependency;
        }

        @Override
        public Object get() {
            return Preconditions.checkNotNullFromProvides(userDependency.provideRemoteConfigO());
        }
    }

    public static final class RetrofitProvider implements Factory {
        public final ReactParentComponent parentComponent;

        public RetrofitProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return Preconditions.checkNotNullFromProvides(parentComponent.provideRetrofit());
        }
    }

    public static final class UiBaseProvider implements Factory {
        public final ReactParentComponent parentComponent;

        public UiBaseProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return Preconditions.checkNotNullFromProvides(parentComponent.provideUiBase());
        }
    }
}
