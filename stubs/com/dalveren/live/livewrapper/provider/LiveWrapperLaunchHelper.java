// Stands for the live plugin's launch helper, the start of the live SDK (not in the tree): it keeps
// the application it is given and the launch phases reached, and runs the live init's hook (the
// device score, LiveInitTimeInvoker), loads the live service (LiveServiceLoader) and registers the host
// listener (AutoLandingListener) and the mix tab's live provider (LiveMixTabProvider) in the service
// router; the SDK it would start is absent.
package com.dalveren.live.livewrapper.provider;

import android.app.Application;

import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sz.bizcommon.mixtab.in.ILiveMixTabProvider;
import com.dalveren.sz.serviceinterface.ILiveServiceListener;

public final class LiveWrapperLaunchHelper {
    private static volatile Application application;
    private static volatile boolean inited;
    private static volatile boolean launched;
    private static volatile boolean postLaunched;

    private LiveWrapperLaunchHelper() {
    }

    public static void preInit(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void init() {
        inited = true;
        LiveInitTimeInvoker.INSTANCE.invoke();
        com.dalveren.live.livewrapper.utils.LiveServiceLoader.loadService();
        ServiceRouter.INSTANCE.register(ILiveServiceListener.class, (ILiveServiceListener) new AutoLandingListener());
        ServiceRouter.INSTANCE.register(ILiveMixTabProvider.class, (ILiveMixTabProvider) new LiveMixTabProvider());
    }

    public static void launch() {
        launched = true;
    }

    public static void onPostLaunchTask() {
        postLaunched = true;
    }

    /** Whether this process's launch runs through the launch framework. */
    public static boolean enableNewLaunchFrameWork() {
        return LaunchFramework.instance != null;
    }
}
