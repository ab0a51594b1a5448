/*
 * Builds the device, user, A/B and API objects once per register() call, then registers with the
 * service router a factory that wraps them, together with app singletons, in a new
 * InfraDependencies on each call. The user id and A/B signature are looked up on every supplier
 * call, not at registration, so they follow sign-in and A/B changes made later.
 */
package com.dalveren.app.application.launch.business.infra;

import com.dalveren.app.biz.user.api.manager.UserManager;
import com.dalveren.app.infra.utils.AppInfoHelper;
import com.dalveren.app.infra.utils.inject.DependencyProvider;
import com.dalveren.app.infra.utils.inject.DeviceProvider;
import com.dalveren.app.infra.utils.inject.MediaProvider;
import com.dalveren.app.infra.utils.inject.NetworkProvider;
import com.dalveren.app.network.api.AppApiInfo;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Registers the app's InfraDependencies as the infra utilities' DependencyProvider. The app's
 * implementations in this package are handed on; the device (the app's device id; no advertising
 * id, as no ad services run), A/B (the A/B controller's signature) and user (the user part's signed-in
 * user id, null while logged out; not a first launch) parts are written here; every other supplier
 * answers null, which its callers take as missing.
 */
public final class InfraDependenciesRegistrar {

    private InfraDependenciesRegistrar() {
    }

    public static void register() {
        DeviceProvider device = new DeviceProvider() {
            @Override
            public String getAdvertisingId() {
                return "";
            }

            @Override
            public String getBcaxoWidgetDeviceId() {
                return AppInfoHelper.getDeviceId();
            }
        };
        MediaProvider abTest = () -> {
            ABTestingConfigManager manager = ABTestingConfigManager.getInstance();
            // A missing manager and a missing signature both end as an empty string, so this
            // supplier never returns null.
            String signature = manager == null ? null : manager.controller.getSignature();
            return signature == null ? "" : signature;
        };
        NetworkProvider user = new NetworkProvider() {
            @Override
            public Long getUserId() {
                long userId = UserManager.getInstance().getUserId();
                // A user id of 0 is mapped to null and any other value is boxed unchanged, e.g. 0
                // gives null and 42 gives 42.
                return userId != 0L ? userId : null;
            }

            @Override
            public boolean isFirstLaunch() {
                return false;
            }
        };
        // One AppApiInfo backs both the OkHttp client supplier and the Retrofit supplier below.
        AppApiInfo api = new AppApiInfo();
        // The Function0 cast gives the Java lambda the Kotlin function type that register takes
        // here; the 27 suppliers are positional, so their order must match the InfraDependencies
        // constructor.
        ServiceRouter.register(DependencyProvider.class, (kotlin.jvm.functions.Function0<DependencyProvider>) () ->
                new InfraDependencies(() -> null, () -> null, () -> null, () -> HomepageRouteParser.INSTANCE,
                        () -> null, () -> RnVersionInfra.INSTANCE, () -> device, () -> user, () -> null,
                        api::getOkHttpClient, api::getRetrofit, () -> null, () -> null, () -> null, () -> null,
                        () -> null, () -> null, () -> null, () -> null, () -> null, () -> null,
                        () -> DreMessageSender.INSTANCE, () -> ChatMediaPathResolver.INSTANCE, () -> null,
                        () -> null, () -> abTest, () -> HomepageActionHandler.INSTANCE));
    }
}
