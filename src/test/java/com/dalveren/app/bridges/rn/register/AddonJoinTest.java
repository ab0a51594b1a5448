/*
 * Registers addon implementations under their addon keys in the ServiceRouter and checks that they
 * reach two consumers. One is the React host, which gets native modules created by every package
 * of RNPackageProviderService. The other is a web page, whose bridge comes from WebPageService and
 * is attached to a WebView. Each test registers only the provider it needs, and tearDown removes
 * both keys again.
 */
package com.dalveren.app.bridges.rn.register;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.telephony.euicc.EuiccManager;
import android.webkit.WebView;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.firebase_perf.FirebasePerfAddon;
import com.dalveren.addons.esim.EsimAddon;
import com.dalveren.addons.esim.bridge.react.RNEsimModule;
import com.dalveren.app.bridges.common.addons.EsimProvider;
import com.dalveren.app.bridges.common.addons.FirebasePerfProvider;
import com.dalveren.app.bridges.web.register.WebBridgesPackageProviderImpl;
import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Addons registered under their keys (as BridgesAddonRegistrarImpl does) reach the React host and web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddonJoinTest {

    /**
     * The ServiceRouter's services map outlives a single test, so a registration left behind would
     * leak into later tests in the same JVM.
     */
    @After
    public void tearDown() {
        ServiceRouter.getServices().remove(EsimAddon.class);
        ServiceRouter.getServices().remove(FirebasePerfAddon.class);
    }

    @Test
    public void aRegisteredAddonsModuleIsInTheHostsPackagesAndAnswersItsPromise() {
        // The Robolectric shadow of EuiccManager is switched to enabled, because the expected
        // answer reports isSupported as true.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(EuiccManager.class)).setIsEnabled(true);
        // The addon is registered before the packages are asked for modules, so the eSIM module
        // can be found among them.
        ServiceRouter.register(EsimAddon.class, new EsimProvider());

        // As the React host does: every package of the provider service, each creating its modules.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // This collects the modules of all packages into one list, so the eSIM module is found by
        // its name wherever it is.
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackages()) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        // The lookup returns the module named "GAESIM", typed as RNEsimModule.
        RNEsimModule esim = com.dalveren.addon.common.AddonTestSupport.module(modules, "GAESIM");
        TestPromise promise = new TestPromise();
        esim.checkSupport(promise);
        // The promise resolves with a JSON string: error 0 and a data object, not a bare boolean.
        assertEquals("{\"error\":0,\"data\":{\"isSupported\":true}}", promise.resolved);
    }

    @Test
    public void aRegisteredAddonsWebModuleReachesAPagesBridge() {
        ServiceRouter.register(FirebasePerfAddon.class, new FirebasePerfProvider());
        // The web packages are registered after the addon, so the page bridge built below can
        // offer the addon's web module.
        WebBridgesPackageProviderImpl.register();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The delegate is created for this activity and then attached to a new WebView, which
        // gives the page's bridge.
        WebBridge bridge = ServiceRouter.get(WebPageService.class).createWebBridgeDelegate(activity).attach(new WebView(activity));
        // A one-element array lets the lambda store the answer. The assertion reads it right after
        // the call, so the callback must have run by then.
        String[] answer = new String[1];
        bridge.getModule("startFirebaseTrace").call("{\"traceName\":\"pdp\"}", json -> answer[0] = json);
        // The trace id in the answer is the literal string "traceId".
        assertEquals("{\"error\":0,\"data\":{\"traceId\":\"traceId\"}}", answer[0]);
    }
}
