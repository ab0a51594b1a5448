/*
 * Puts the common business services in the ServiceRouter and the page prefetchers in the
 * performance registry. It then replaces React networking's OkHttp client factory, so every client
 * it builds has the PDP interceptor ahead of the microsite one; OkHttp runs application
 * interceptors in the order they were added. A client React built before register ran would not
 * have them.
 */
package com.dalveren.app.commonbiz;

import com.dalveren.addon.permissions.PermissionRouter;
import com.dalveren.addon.permissions.impl.PermissionRouterImpl;
import com.dalveren.app.biz.deeplink.api.DeepLinkApi;
import com.dalveren.app.biz.deeplink.impl.deeplink.DeepLinkUtils;
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.interceptor.MicrositeInterceptor;
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.interceptor.PdpInterceptor;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DreBizService;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DreBizServiceImpl;
import com.dalveren.app.container.dre.LaunchPreloadJob;
import com.dalveren.app.container.dre.api.DreService2;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.facebook.react.modules.network.OkHttpClientProvider;

/** The common business services the application's start puts in the ServiceRouter. */
public final class CommonBizServices {
    /**
     * Never instantiated; only the static register is used.
     */
    private CommonBizServices() {
    }

    /**
     * Called at start. Each register creates a new implementation instance, except the deep link
     * utilities and the prefetchers, which pass their existing INSTANCE singletons.
     */
    public static void register() {
        ServiceRouter.register(DreBizService.class, new DreBizServiceImpl());
        ServiceRouter.register(PermissionRouter.class, new PermissionRouterImpl());
        ServiceRouter.register(DeepLinkApi.class, DeepLinkUtils.INSTANCE);
        ServiceRouter.register(com.dalveren.app.biz.shopeecommonbiz.sdk.CommonBizSdkFactory.class,
                new com.dalveren.app.biz.shopeecommonbiz.sdk.CommonBizSdkFactoryImpl());
        // The DRE preload runs the container's launch preload of the asset list's bundles.
        ServiceRouter.register(DreService2.class,
                (DreService2) () -> new LaunchPreloadJob(null).invoke(null, null));
        // The React pages' native prefetchers, which the pages' prefetch (ReactPerfTracker) asks.
        com.dalveren.app.infra.performance.api.PerformanceApi.register(
                com.dalveren.app.infra.performance.api.prefetch.PrefetchRequester.class,
                com.dalveren.app.biz.launch.impl.ui.prefetch.MicrositePrefetcher.INSTANCE);
        // PdpPrefetcher goes in as a listener, while the microsite and shop prefetchers go in as
        // requesters.
        com.dalveren.app.infra.performance.api.PerformanceApi.register(
                com.dalveren.app.infra.performance.api.prefetch.PrefetchListener.class,
                com.dalveren.app.biz.launch.impl.ui.prefetch.PdpPrefetcher.INSTANCE);
        com.dalveren.app.infra.performance.api.PerformanceApi.register(
                com.dalveren.app.infra.performance.api.prefetch.ShopPrefetchRequester.class,
                com.dalveren.app.biz.launch.impl.ui.prefetch.ShopPrefetcher.INSTANCE);
        // React's networking takes its client from this factory: a prefetched page's own request is
        // answered from the answer its interceptor keeps.
        OkHttpClientProvider.setOkHttpClientFactory(() -> OkHttpClientProvider.createClientBuilder()
                .addInterceptor(PdpInterceptor.INSTANCE).addInterceptor(MicrositeInterceptor.INSTANCE).build());
    }
}
