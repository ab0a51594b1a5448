/*
 * Gives the live wrapper one static entry point to the app context, the application and app
 * component, the live service, the default live tab settings and the network APIs. Service lookups
 * go through LiveServiceProvider on every call, so they return null until the service is
 * registered. The network APIs share one lazily built Retrofit instance, created on first use and
 * reused afterwards.
 */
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
        // Delegates to AppContextHolder on each call rather than caching the context.
        return AppContextHolder.get().getContext();
    }

    /** The mix tab's cached live feed answer; the mix tab clears it when it moves to its first tab. */
    public static volatile com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouResponseEntity liveFeedCache;

    /**
     * The only instance, needed just for the instance method getConfig; every other member is
     * static.
     */
    private static final LiveServiceLocator INSTANCE = new LiveServiceLocator();

    public static LiveServiceLocator getInstance() {
        return INSTANCE;
    }

    /** The default live tab's settings ({@link DefaultLiveTabHelper}). */
    public LiveWrapperConfig getConfig() {
        return DefaultLiveTabHelper.getConfig();
    }

    /** The viewer's source as the live service tells it; empty while no service is registered. */
    public static String getFrom() {
        ILiveService service = getLiveService();
        // Example: a service that reports null is treated like no service at all and gives "", so
        // callers never handle null.
        String from = service != null ? service.getFromSource() : null;
        return from != null ? from : "";
    }

    private static volatile retrofit2.Retrofit retrofit;

    /**
     * The live back end's client: the live HTTP client stamps each request ({@link
     * com.dalveren.live.livewrapper.network.interceptor.LiveInfoInterceptor}); answers are read
     * with the shared Gson parser, as calls or as Rx streams. Each API is given its domain.
     */
    private static retrofit2.Retrofit getRetrofit() {
        // Uses double-checked locking. The volatile field makes the unlocked read see a fully
        // built instance, and the second check under the class lock stops two threads from each
        // building one.
        if (retrofit == null) {
            synchronized (LiveServiceLocator.class) {
                if (retrofit == null) {
                    okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                        .addInterceptor(new com.dalveren.live.livewrapper.network.interceptor.LiveInfoInterceptor())
                        .build();
                    // The base URL is read from AppConfig once, when the instance is built; later
                    // changes there do not reach it.
                    retrofit = new retrofit2.Retrofit.Builder()
                        .baseUrl(com.dalveren.app.infra.AppConfig.getBaseUrl())
                        .client(client)
                        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(com.dalveren.sdk.util.JsonParser.GSON))
                        .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                        .build();
                }
            }
        }
        return retrofit;
    }

    public static com.dalveren.live.livewrapper.network.MixTabApi getMixTabApi() {
        // create builds a new proxy on each call, but all proxies share the one client and its
        // converters.
        return getRetrofit().create(com.dalveren.live.livewrapper.network.MixTabApi.class);
    }

    public static com.dalveren.live.livewrapper.network.PlaylistApi getPlaylistApi() {
        return getRetrofit().create(com.dalveren.live.livewrapper.network.PlaylistApi.class);
    }
}
