package com.dalveren.app.container.rn.react.dagger2;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.track.Reporter;
import com.ixtefen.reactpush.util.DownloadStatsReporter;
import com.ixtefen.reactpush.util.Logger2;
import com.ixtefen.reactpush.v0.BundleCleaner;
import com.ixtefen.reactpush.v0.BundleInstaller;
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
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.arch.network.NetworkClient;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfo;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.tracking.NavigatorTracking;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger component for the React Native container. It builds the ReactPush bundle pipeline from a
 * ReactModule, forwards platform objects from the parent component and UserDependency, and exposes
 * both through ReactAppComponent.
 */
public final class DaggerReactAppComponent implements ReactAppComponent {
    public dagger.internal.d<BundleDownloadManager> downloadFProvider;
    public dagger.internal.d<DownloadConfig> downloadProvider;
    public dagger.internal.d<ManifestSource> download7Provider;
    public dagger.internal.d<UnpackListener> reactPushV0bProvider;
    public dagger.internal.d<SessionVerifier> reactPushV0Provider;
    public dagger.internal.d<UpdateListener> reactPushV0iProvider;
    public dagger.internal.d<LoadOptions> reactPushV3Provider;
    public dagger.internal.d<BundleInstaller> reactPushV0eProvider;
    public final ReactParentComponent parentComponent;
    public dagger.internal.d<BundleCleaner> reactPushV0qProvider;
    public dagger.internal.d<LoginStore> loginStoreProvider;
    public dagger.internal.d<ReactHolder> reactProvider;
    public dagger.internal.d<IForbiddenZoneStore> forbiddenZoneStoreProvider;
    public dagger.internal.d<DataStore> dataStoreProvider;
    public dagger.internal.d<BundleStore> reactStoreProvider;
    public dagger.internal.d<ReactNativeConfig> configAProvider;
    public dagger.internal.d<Application> applicationProvider;
    public dagger.internal.d<DeviceStore> deviceStoreProvider;
    public dagger.internal.d<UiBase> uiBaseProvider;
    public final UserDependency userDependency;
    public dagger.internal.d<RNFirebaseTracker> firebaseTrackerProvider;
    public dagger.internal.d<ReactInstanceManager> reactInstanceManagerProvider;
    public dagger.internal.d<ReactConfigHolder> configProvider;

    public final ReactModule reactModule;
    public dagger.internal.d<FeatureToggleManager> remoteConfigProvider;
    public dagger.internal.d<BundleUnpacker> reactPushV0rProvider;
    public dagger.internal.d<Retrofit> retrofitProvider;
    public dagger.internal.d<SyncTask> syncProvider;
    public dagger.internal.d<DiskManager> diskManagerProvider;
    public dagger.internal.d<ReactPushBundleLoader> reactPushProvider;
    public dagger.internal.d<ReactJobConfigStore> jobConfigProvider;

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
        // Providers wrapped by dagger.internal.b.b are cached here. Every dependant shares one
        // ReactConfigHolder, which nearly every ReactPush provider below reads.
        configProvider = dagger.internal.b.b(new ReactConfigHolderProvider(reactModule, loginStoreProvider, forbiddenZoneStoreProvider));
        reactProvider = dagger.internal.b.b(new ReactHolderProvider(reactModule));
        reactPushProvider = dagger.internal.b.b(new BundleLoaderProvider(reactModule, configProvider));
        dataStoreProvider = new DataStoreProvider(parentComponent);
        // The instance manager depends on the bundle loader and config being ready. It shares the
        // same cached loader that provideReactPush returns.
        reactInstanceManagerProvider = dagger.internal
            .b.b(new ReactInstanceManagerProvider(reactModule, configProvider, reactProvider, reactPushProvider, dataStoreProvider));
        reactStoreProvider = dagger.internal.b.b(new BundleStoreProvider(reactModule, configProvider));
        reactPushV0Provider = dagger.internal.b.b(new SessionVerifierProvider(reactModule, configProvider, reactStoreProvider));
        reactPushV3Provider = dagger.internal.b.b(new LoadOptionsProvider(reactModule, configProvider));
        reactPushV0rProvider = dagger.internal
            .b.b(new BundleUnpackerProvider(reactModule, reactStoreProvider, configProvider, reactPushV3Provider));
        uiBaseProvider = new UiBaseProvider(parentComponent);
        applicationProvider = new ApplicationProvider(parentComponent);
        deviceStoreProvider = new DeviceStoreProvider(parentComponent);
        // The remote-config input to ReactNativeConfig comes from userDependency, not from the
        // parent component, through provideRemoteConfigO.
        remoteConfigProvider = new RemoteConfigUtilProvider(userDependency);
        configAProvider = dagger.internal
            .b.b(new ReactNativeConfigProvider(deviceStoreProvider, remoteConfigProvider, forbiddenZoneStoreProvider));
        retrofitProvider = new RetrofitProvider(parentComponent);
        // DownloadConfig and ManifestSource take the same config, store, load options, login store
        // and Retrofit. DownloadConfig also uses the ReactNativeConfig built just above.
        downloadProvider = dagger.internal.b.b(new DownloadConfigProvider(reactModule, configProvider, reactStoreProvider,
            configAProvider, reactPushV3Provider, loginStoreProvider, retrofitProvider));
        download7Provider = dagger.internal.b.b(new ManifestSourceProvider(reactModule, configProvider, reactStoreProvider,
            reactPushV3Provider, loginStoreProvider, retrofitProvider));
        // The cleaner needs both download sources, so it must be created after downloadProvider
        // and download7Provider.
        reactPushV0qProvider = dagger.internal.b.b(new BundleCleanerProvider(reactModule,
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
        downloadFProvider = dagger.internal.b.b(new DownloadTaskFactory(reactModule, reactPushProvider, reactStoreProvider,
                                                                        reactPushV0qProvider, configProvider));
        reactPushV0bProvider = dagger.internal.b.b(new UnpackListenerProvider(reactModule, configProvider));
        reactPushV0iProvider = dagger.internal.b.b(new UpdateListenerProvider(reactModule, configProvider, reactStoreProvider));
        // The installer joins most of the pipeline: store, verifier, loader, unpacker, config,
        // download manager, load options and both listeners. It must be created last among these.
        reactPushV0eProvider = dagger.internal.
            b.b(new BundleInstallerProvider(reactModule, reactStoreProvider, reactPushV0Provider, reactPushProvider,
                reactPushV0rProvider, configProvider, downloadFProvider, reactPushV3Provider, reactPushV0bProvider, reactPushV0iProvider));
        // The Firebase tracker is given the instance manager provider, not an instance, so the
        // instance manager is only built once something requests it.
        firebaseTrackerProvider = dagger.internal.b.b(new RNFirebaseTrackerProvider(reactInstanceManagerProvider));
        syncProvider = dagger.internal.b.b(new SyncTaskProvider(reactModule, reactPushProvider,
            reactStoreProvider, downloadFProvider, reactPushV3Provider));
        diskManagerProvider = dagger.internal.b.b(new DiskManagerProvider(reactModule, configProvider));
        jobConfigProvider = dagger.internal.b.b(new JobConfigStoreProvider(reactModule));
    }

    /**
     * Delegating provide methods pass the parent's or userDependency's value through
     * dagger.internal.c.b. Dagger generates that check for non-nullable provisions, so a null
     * there fails here rather than later.
     */
    @Override
    public AppData provideAppData() {
        return dagger.internal.c.b(parentComponent.provideAppData());
    }

    @Override
    public HttpApi provideHttpApi() {
        return dagger.internal.c.b(parentComponent.provideHttpApi());
    }

    @Override
    public DataStore provideDataStore() {
        return dagger.internal.c.b(parentComponent.provideDataStore());
    }

    @Override
    public BundleStore provideReactStore() {
        return reactStoreProvider.get();
    }

    @Override
    public AppComponent provideNetworkUtil() {
        return dagger.internal.c.b(parentComponent.provideNetworkUtil());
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
    public kotlinx.coroutines.i0 provideMainScope() {
        return dagger.internal.c.b(parentComponent.provideMainScope());
    }

    @Override
    public AppLifecycleObserver provideLifecycle() {
        return dagger.internal.c.b(parentComponent.provideLifecycle());
    }

    @Override
    public FileStorage provideFileStorage() {
        return dagger.internal.c.b(parentComponent.provideFileStorage());
    }

    @Override
    public Cache2 provideRegionUtil() {
        return dagger.internal.c.b(parentComponent.provideRegionUtil());
    }

    @Override
    public TrackerUtil provideTrackerUtil() {
        return dagger.internal.c.b(parentComponent.provideTrackerUtil());
    }

    @Override
    public ABTestingConfigManager provideRemoteConfigUtil() {
        return dagger.internal.c.b(userDependency.provideRemoteConfigUtil());
    }

    @Override
    public Location provideLocation() {
        return dagger.internal.c.b(parentComponent.provideLocation());
    }

    /**
     * Builds a new LoginUi on every call, around the parent's login store.
     */
    @Override
    public LoginUi provideLoginUi() {
        return new LoginUi(dagger.internal.c.b(parentComponent.provideLoginStore()));
    }

    @Override
    public NavigatorTracking provideNavigatorTracking() {
        return dagger.internal.c.b(parentComponent.provideNavigatorTracking());
    }

    @Override
    public AppManager provideManager() {
        return dagger.internal.c.b(userDependency.provideManager());
    }

    @Override
    public DeviceInfo provideDeviceInfo() {
        return dagger.internal.c.b(parentComponent.provideDeviceInfo());
    }

    @Override
    public DataStoreO provideDataStoreO() {
        return dagger.internal.c.b(parentComponent.provideDataStoreO());
    }

    @Override
    public AppRl provideAppRl() {
        return dagger.internal.c.b(userDependency.provideAppRl());
    }

    /**
     * Reads the field straight from reactModule rather than a provider. It passes through
     * dagger.internal.c.c, not the c.b used for provide methods.
     */
    @Override
    public ReactApplication provideRnSetting() {
        return dagger.internal.c.c(reactModule.reactApplication);
    }

    @Override
    public InAppUpdateStore provideInAppUpdateStore() {
        return dagger.internal.c.b(parentComponent.provideInAppUpdateStore());
    }

    @Override
    public FileUtil provideFileUtil() {
        return dagger.internal.c.b(userDependency.provideFileUtil());
    }

    @Override
    public DataStoreP provideDataStoreP() {
        return dagger.internal.c.b(parentComponent.provideDataStoreP());
    }

    @Override
    public kotlinx.coroutines.i0 provideIoScope() {
        return dagger.internal.c.b(parentComponent.provideIoScope());
    }

    @Override
    public BundleInstaller provideDownloadE() {
        return reactPushV0eProvider.get();
    }

    @Override
    public LoginStore provideLoginStore() {
        return dagger.internal.c.b(parentComponent.provideLoginStore());
    }

    @Override
    public NetworkClient provideNetworkClient() {
        return dagger.internal.c.b(parentComponent.provideNetworkClient());
    }

    public Logger2 provideReactUtil() {
        return new ReactPushLogger(reactModule);
    }

    @Override
    public Retrofit provideRetrofit() {
        return dagger.internal.c.b(parentComponent.provideRetrofit());
    }

    @Override
    public ReactConfigHolder provideReactConfig() {
        return configProvider.get();
    }

    @Override
    public StoreBundle provideStoreBundle() {
        return dagger.internal.c.b(userDependency.provideStoreBundle());
    }

    @Override
    public FeatureToggleManager provideRemoteConfigO() {
        return dagger.internal.c.b(userDependency.provideRemoteConfigO());
    }

    @Override
    public OkHttpClient provideHttpClient() {
        return dagger.internal.c.b(parentComponent.provideHttpClient());
    }

    @Override
    public DeviceStore provideDeviceStore() {
        return dagger.internal.c.b(parentComponent.provideDeviceStore());
    }

    @Override
    public Application provideApplication() {
        return dagger.internal.c.b(parentComponent.provideApplication());
    }

    @Override
    public RegionConfigStore provideRegionConfigStore() {
        return dagger.internal.c.b(parentComponent.provideRegionConfigStore());
    }

    @Override
    public TimeFormatter provideStorage() {
        return dagger.internal.c.b(parentComponent.provideStorage());
    }

    @Override
    public UserInfo provideUserInfo() {
        return dagger.internal.c.b(userDependency.provideUserInfo());
    }

    @Override
    public NetworkB1 provideNetworkB1() {
        return dagger.internal.c.b(parentComponent.provideNetworkB1());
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
        return dagger.internal.c.b(parentComponent.provideNavigator());
    }

    @Override
    public CcmsConfigManager provideRemoteConfigK() {
        return dagger.internal.c.b(userDependency.provideRemoteConfigK());
    }

    @Override
    public TrackingDelegate provideTrackingD() {
        return dagger.internal.c.b(userDependency.provideTrackingD());
    }

    @Override
    public IForbiddenZoneStore provideForbiddenZoneStore() {
        return dagger.internal.c.b(parentComponent.provideForbiddenZoneStore());
    }

    @Override
    public ReactInstanceManager provideReactInstanceManager() {
        return reactInstanceManagerProvider.get();
    }

    @Override
    public IPermissionStore providePermissionStore() {
        return dagger.internal.c.b(parentComponent.providePermissionStore());
    }

    @Override
    public Permissions providePermissions() {
        return dagger.internal.c.b(parentComponent.providePermissions());
    }

    @Override
    public UiBase provideUiBase() {
        return dagger.internal.c.b(parentComponent.provideUiBase());
    }

    /**
     * Adapts parentComponent.provideApplication to a provider. It is not cached, so every get()
     * goes back to the parent.
     */
    public static final class ApplicationProvider implements dagger.internal.d {
        public final ReactParentComponent parentComponent;

        public ApplicationProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return dagger.internal.c.b(parentComponent.provideApplication());
        }
    }

    public static final class DataStoreProvider implements dagger.internal.d {
        public final ReactParentComponent parentComponent;

        public DataStoreProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return dagger.internal.c.b(parentComponent.provideDataStore());
        }
    }

    public static final class DeviceStoreProvider implements dagger.internal.d {
        public final ReactParentComponent parentComponent;

        public DeviceStoreProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return dagger.internal.c.b(parentComponent.provideDeviceStore());
        }
    }

    public static final class ForbiddenZoneStoreProvider implements dagger.internal.d {
        public final ReactParentComponent parentComponent;

        public ForbiddenZoneStoreProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return dagger.internal.c.b(parentComponent.provideForbiddenZoneStore());
        }
    }

    public static final class LoginStoreProvider implements dagger.internal.d {
        public final ReactParentComponent parentComponent;

        public LoginStoreProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return dagger.internal.c.b(parentComponent.provideLoginStore());
        }
    }

    /**
     * Despite its name, this provider yields userDependency.provideRemoteConfigO, the
     * FeatureToggleManager, and not provideRemoteConfigUtil.
     */
    public static final class RemoteConfigUtilProvider implements dagger.internal.d {
        public final UserDependency userDependency;

        public RemoteConfigUtilProvider(final UserDependency userDependency) {
            this.userDependency = userDependency;
        }

        @Override
        public Object get() {
            return dagger.internal.c.b(userDependency.provideRemoteConfigO());
        }
    }

    public static final class RetrofitProvider implements dagger.internal.d {
        public final ReactParentComponent parentComponent;

        public RetrofitProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return dagger.internal.c.b(parentComponent.provideRetrofit());
        }
    }

    public static final class UiBaseProvider implements dagger.internal.d {
        public final ReactParentComponent parentComponent;

        public UiBaseProvider(final ReactParentComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public Object get() {
            return dagger.internal.c.b(parentComponent.provideUiBase());
        }
    }
}
