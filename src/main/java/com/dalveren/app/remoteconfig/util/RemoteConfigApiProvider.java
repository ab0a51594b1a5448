package com.dalveren.app.remoteconfig.util;

import com.dalveren.app.biz.launch.api.LaunchApiLocator;
import com.dalveren.app.biz.launch.api.autotest.AutoTestController;
import com.dalveren.app.biz.launch.impl.abt.AutoTestABTestingConfigApi;
import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.network.api.ApiInfo;
import com.dalveren.app.remoteconfig.http.api.ABTestingConfigApi;
import com.dalveren.core.servicerouter.ServiceRouter;

import dagger.Lazy;

import retrofit2.Retrofit;

public final class RemoteConfigApiProvider implements Lazy {
    public final AbTestEnvironment config;

    public RemoteConfigApiProvider(AbTestEnvironment cfg) {
        this.config = cfg;
    }

    @Override // dagger.Lazy
    public final Object get() {
        config.getFeatureStore();
        // Prefers the router's Retrofit and falls back to the app context's when the router has no
        // ApiInfo or its Retrofit is null.
        ApiInfo apiInfo = ServiceRouter.INSTANCE.get(ApiInfo.class);
        Retrofit retrofit;
        if (apiInfo == null || (retrofit = apiInfo.getRetrofit()) == null) {
            retrofit = AppContext.getInstance().getRetrofit();
        }
        ABTestingConfigApi api = retrofit.create(ABTestingConfigApi.class);
        AutoTestController autoTest = LaunchApiLocator.get(AutoTestController.class);
        boolean autoTestEnabled = autoTest != null && autoTest.isAutoTestRunning();
        // Under auto test the API is wrapped
        return autoTestEnabled ? new AutoTestABTestingConfigApi(api) : api;
    }
}
