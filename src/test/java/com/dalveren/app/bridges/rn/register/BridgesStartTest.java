/*
 * Checks what the application's start leaves registered, without doing any setup of its own: the
 * addon keys, the scan bridge and the package provider. It then builds native modules and view
 * managers from the standard package list of RNPackageProviderService, and view managers from its
 * V2 list, which takes its own ReactApplicationContext type. Last, it asks a web page's bridge for
 * an addon's web module and calls it.
 */
package com.dalveren.app.bridges.rn.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.dalveren.addon.firebase_perf.FirebasePerfAddon;
import com.dalveren.addons.esim.EsimAddon;
import com.dalveren.app.bridges.rn.qrcode.api.ScanBridge;
import com.dalveren.app.bridges.rn.qrcode.monitor.QrScanBridgeImpl;
import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/** What the application's start (BridgesStart) leaves registered: the addons, their packages and the registrars' jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BridgesStartTest {

    @Test
    public void theStartRegistersTheAddonsAndTheHostAndPagesSeeTheirPackages() {
        // Neither addon is registered in this test, so both must come from the start.
        assertNotNull(ServiceRouter.get(EsimAddon.class));
        assertNotNull(ServiceRouter.get(FirebasePerfAddon.class));
        // QRCodeRegistrar, loaded by name by the addon registrar.
        assertSame(QrScanBridgeImpl.INSTANCE, ServiceRouter.get(ScanBridge.class));

        // As the React host builds its instance: every package of the provider service.
        RNPackageProviderService service = ServiceRouter.get(RNPackageProviderService.class);
        // The context is only used to let each package create its modules and view managers.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Sets remove duplicate names across packages. containsAll below checks only that each
        // name is present, so extra modules still pass.
        Set<String> modules = new HashSet<>();
        Set<String> viewManagers = new HashSet<>();
        for (ReactPackage reactPackage : service.providePackages()) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.add(module.getName());
            }
            for (ViewManager<?, ?> manager : reactPackage.createViewManagers(context)) {
                viewManagers.add(manager.getName());
            }
        }
        // The set's contents are the failure message, so a failing run shows which names were
        // found.
        assertTrue(modules.toString(), modules.containsAll(Set.of("GAESIM", "GAQRCode", "GAToast", "GAThirdPartyUtility", "GAUserInfo", "WACodeListener", "GACall")));
        assertTrue(viewManagers.toString(), viewManagers.contains("RNMarkdownView"));

        // The V2 view managers are collected separately, because the markdown view manager must
        // appear in both lists.
        Set<String> viewManagersV2 = new HashSet<>();
        com.facebook.shopee.react.bridge.ReactApplicationContext contextV2 =
                new com.facebook.shopee.react.bridge.ReactApplicationContext(RuntimeEnvironment.getApplication());
        // V2 packages take the other ReactApplicationContext class, which is why a second context
        // is built above.
        for (com.facebook.shopee.react.ReactPackage reactPackage : service.providePackagesV2()) {
            for (ViewManager<?, ?> manager : reactPackage.createViewManagers(contextV2)) {
                viewManagersV2.add(manager.getName());
            }
        }
        // Only the V2 view managers are checked; the V2 native modules are not.
        assertTrue(viewManagersV2.toString(), viewManagersV2.contains("RNMarkdownView"));

        // A web page's bridge gets the addons' web modules.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The delegate is created for this activity and attached to a new WebView, which is how a
        // page's bridge is built.
        WebBridge bridge = ServiceRouter.get(WebPageService.class).createWebBridgeDelegate(activity).attach(new WebView(activity));
        String[] answer = new String[1];
        // The one-element array holds the answer, and the callback has to have run before the
        // assertion that follows.
        bridge.getModule("startFirebaseTrace").call("{\"traceName\":\"pdp\"}", json -> answer[0] = json);
        assertEquals("{\"error\":0,\"data\":{\"traceId\":\"traceId\"}}", answer[0]);
    }
}
