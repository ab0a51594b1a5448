/*
 * Runs the app's start-up in onCreate. It records the single instance and creates the components.
 * It then registers services, lifecycle callbacks and SDKs in a fixed order, and last hands the
 * remaining work to the launch task list. The components are public fields that other code reads
 * directly, and calling initComponents again does not replace them.
 */
package com.dalveren.app.application;

import android.app.Application;

import com.dalveren.app.apm.ApmServiceProvider;
import com.dalveren.app.application.filedelivery.FileDeliveryRegistrar;
import com.dalveren.app.application.launch.LaunchTaskList;
import com.dalveren.app.application.launch.business.infra.InfraDependenciesRegistrar;
import com.dalveren.app.application.launch.business.container.WebContainerRegistrar;
import com.dalveren.app.application.lifecycle.listeners.ForegroundState;
import com.dalveren.app.application.shopeetask.appcontext.AppBuildConfigImpl;
import com.dalveren.app.bridges.rn.register.BridgesStart;
import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.app.commonbiz.baseui.activity.stack.ActivityStackRegistry;
import com.dalveren.app.container.ContainerServices;
import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.infra.InfraUtilsComponentProvider;
import com.dalveren.app.maintenance.test.MaintenanceRegistry;
import com.dalveren.app.network.api.AppApiInfo;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.app.remoteconfig.FeatureToggleFactoryImpl;
import com.dalveren.app.remoteconfig.RemoteConfigStart;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.logging.setup.LoggingSetup;

/**
 * The application class named in the manifest. It holds the components through which the start's
 * code reaches the app-wide services: component (URL whitelist, navigator) and appComponent
 * (maintenance).
 */
public class ShopeeApplication extends Application {
    /**
     * Set in onCreate; until then, get and getInstance both return null.
     */
    private static ShopeeApplication instance;

    public ApplicationComponent component;

    /** Null until the components are created. */
    public ShopeeAppComponent appComponent;

    /** Null until the user part sets it. */
    public UserComponent userComponent;

    /** The common app component that the user and common components are built over. */
    public com.dalveren.app.commonbiz.baseutils.common.app.AppComponent commonAppComponent;

    public static ShopeeApplication get() {
        return instance;
    }

    public static ShopeeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the calls below can already reach the application through get.
        instance = this;
        AppContextHolder.init(this, new AppBuildConfigImpl(this));
        registerActivityLifecycleCallbacks(ForegroundState.INSTANCE);
        // Must run before the user service locator's init, which receives commonAppComponent and
        // would otherwise get null.
        initComponents();
        MaintenanceRegistry.register();
        FeatureToggleManager.factory = new FeatureToggleFactoryImpl(new RemoteConfigUserContext());
        ContainerServices.register();
        com.dalveren.app.commonbiz.CommonBizServices.register();
        com.dalveren.app.biz.home.HomeServices.register();
        InfraUtilsComponentProvider.register();
        InfraDependenciesRegistrar.register();
        LoggingSetup.init(this);
        ApmServiceProvider.register();
        ServiceRouter.register(RNPackageProviderService.class, new RNPackageProviderService());
        registerActivityLifecycleCallbacks(ActivityStackRegistry.INSTANCE);
        DataStoreManager.init(this);
        com.dalveren.app.biz.user.service.UserServiceLocator.init(this, commonAppComponent);
        // The noti registry is set up here, before LaunchTaskList.start, whose noti tasks read it
        // when they run.
        com.dalveren.app.biz.noti.impl.service.NotiServiceRegistry.register(this);
        com.dalveren.app.biz.chat.impl.di.ChatComponentHolder.init(new com.dalveren.app.biz.chat.impl.di.ChatComponentImpl(this));
        BridgesStart.start();
        ContainerServices.startReactHost();
        ServiceRouter.get(WebPageService.class).setWebBridgeSetupProvider(new WebContainerRegistrar());
        RemoteConfigStart.init(this);
        FileDeliveryRegistrar.register(this);
        NetworkApiProvider.set(new AppApiInfo());
        ContainerServices.startWebOfflineCache();
        // Launch tasks are registered and started only after all the services above are in place.
        LaunchTaskList.start(this);
        // The toast helper is the last lifecycle callback registered, after the launch tasks have
        // started.
        registerActivityLifecycleCallbacks(com.dalveren.design.toast.ToastManager.Companion.getLazyHelper());
    }

    /** Creates the components once; later calls keep the ones already made. */
    public synchronized void initComponents() {
        // Each field is filled only while it is null, so a second call keeps the objects already
        // made. Synchronized keeps two callers from each building one of a field.
        if (component == null) {
            component = new ApplicationComponentImpl(this);
        }
        if (appComponent == null) {
            appComponent = new ShopeeAppComponentImpl();
        }
        if (commonAppComponent == null) {
            // Needs component first, because it is built over the navigator that component holds.
            commonAppComponent = new AppComponentImpl(this, component.navigator());
        }
    }
}
