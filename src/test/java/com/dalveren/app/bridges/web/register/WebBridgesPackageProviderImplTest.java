package com.dalveren.app.bridges.web.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.web.sdk.bridge.internal.WebBridge;

import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A part's web package, added to the registrar, comes out of register() as the web container calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebBridgesPackageProviderImplTest {

    @After
    public void tearDown() {
        WebBridgesRegistrar.packageFactories.clear();
    }

    @Test
    public void registerBuildsEveryPartsPackageWithTheAppContext() throws Exception {
        final WebBridgePackage printing = new WebBridgePackage() {
            @Override
            public List<com.dalveren.web.sdk.bridge.internal.WebBridgeModule<?, ?>> getModules() {
                return java.util.Collections.emptyList();
            }
        };
        final Object[] seenContext = new Object[1];
        WebBridgesRegistrar.INSTANCE.addPackage(context -> {
            seenContext[0] = context;
            return printing;
        });
        WebBridgesRegistrar.INSTANCE.addPackage(context -> null);

        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.dalveren.app.infra.appcontext.AppContextHolder.init(app, (com.dalveren.app.infra.appcontext.config.AppBuildConfig)
                java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{com.dalveren.app.infra.appcontext.config.AppBuildConfig.class},
                        (proxy, method, args) -> method.getName().equals("getRegion") ? "VN" : null));
        // As WebContainerRegistrar does: touch the registrar, then call register() by reflection.
        WebBridgesRegistrar.INSTANCE.getClass();
        Object instance = WebBridgesPackageProviderImpl.class.getField("INSTANCE").get(null);
        instance.getClass().getMethod("register").invoke(instance);

        List<WebBridgePackage> packages = WebBridgesPackageProviderImpl.getPackages();
        // The app's start has registered the addons' packages too; the part's package is among them.
        assertSame(printing, packages.get(packages.indexOf(printing)));
        assertSame(org.robolectric.RuntimeEnvironment.getApplication(), seenContext[0]);
    }

    @Test
    public void anAddonsWebModuleGetsThePagesActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebBridge bridge = ServiceRouter.get(WebPageService.class).createWebBridgeDelegate(activity).attach(new WebView(activity));
        String[] answer = new String[1];
        bridge.getModule("call").call("{\"phoneNumber\":\"0123\"}", json -> answer[0] = json);
        assertEquals("{\"error\":0}", answer[0]);
        assertEquals("tel:0123", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
