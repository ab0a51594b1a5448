package com.dalveren.live.livewrapper;

import android.content.Context;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.live.livewrapper.defaultlivetab.DefaultLiveTabHelper;
import com.dalveren.live.livewrapper.servicerouter.ILiveService;

/** The app's context and the live service, as the live wrapper reaches them. */
public final class LiveServiceLocator {
    public static final String TAG = "LiveServiceLocator";

    private LiveServiceLocator() {
    }

    /** The live service in the service router ({@link LiveServiceProvider}); null while none is registered. */
    public static ILiveService getLiveService() {
        return LiveServiceProvider.getLiveService();
    }

    /** The application the live plugin was started with ({@link LiveWrapperManager}). */
    public static android.app.Application getApplication() {
        return LiveWrapperManager.getApplication();
    }

    /** The live plugin's app component and its cache. */
    public static LiveWrapperManager.AppComponent getAppComponent() {
        return LiveWrapperManager.appComponent;
    }

    public static Context getContext() {
        return AppContextHolder.get().getContext();
    }

    /** The mix tab's cached live feed answer; the mix tab clears it when it moves to its first tab. */
    public static volatile com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouResponseEntity liveFeedCache;

    private static final LiveServiceLocator INSTANCE = new LiveServiceLocator();

    public static LiveServiceLocator getInstance() {
        return INSTANCE;
    }

    /** The default live tab's settings ({@link DefaultLiveTabHelper}). */
    public LiveWrapperConfig getConfig() {
        return DefaultLiveTabHelper.getConfig();
    }
}
