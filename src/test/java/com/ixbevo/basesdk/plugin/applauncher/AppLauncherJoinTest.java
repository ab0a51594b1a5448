/*
 * Drives the SPPAppLauncher React module and the web bridge's launcher handler end to end under
 * Robolectric. Each test uses canOpen to give the target URL a fake browser, then calls the
 * launcher with a JSON request. It idles the main looper and then checks the resolved JSON code
 * and the Intent the activity started. A link that is not a wallet app link resolves with code 3.
 * The wallet-link fallback to a plain URL resolves with code 4.
 */
package com.ixbevo.basesdk.plugin.applauncher;

import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The wallet app launcher as the React host and web pages get it from the start's bridges. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppLauncherJoinTest {

    /**
     * Builds every native module that the packages registered with ServiceRouter create for a
     * stock context around the activity, then picks the one named SPPAppLauncher, so the module
     * comes through the same registration path the React host uses.
     */
    private static SPPAppLauncherRNModule hostLauncher(Activity activity) {
        ReactApplicationContext context = stockContext(activity);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackages()) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        return module(modules, "SPPAppLauncher");
    }

    /**
     * Robolectric's package manager resolves nothing by default, so this entry gives an
     * ACTION_VIEW Intent for exactly this URL a handler; the package and class names only need to
     * be non-empty.
     */
    private static void canOpen(Activity activity, String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void aLinkThatIsNoWalletAppLinkOpensAsAPlainUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        canOpen(activity, "https://shop.example/item/1");
        TestPromise promise = new TestPromise();
        // requestId is sent but not echoed: the resolved JSON holds only error and code.
        hostLauncher(activity).launchShopeePayApp("{\"targetUrl\":\"https://shop.example/item/1\",\"requestId\":\"r1\"}", promise);
        // Idling runs any work the launcher posted to the main looper before the promise and the
        // started activity are read.
        ShadowLooper.idleMainLooper();

        assertEquals("{\"error\":0,\"code\":3}", promise.resolved);
        // getNextStartedActivity takes the first Intent the activity started; its data must be the
        // requested URL unchanged.
        assertEquals(Uri.parse("https://shop.example/item/1"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aWalletAppLinkWithTheAppMissingAndTheDrawerOffFallsBackToTheUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This host and path make the link a wallet app link, unlike the shop.example URL, which
        // is why the code differs from the first test.
        String link = "https://app.shopeepay.vn/universal-link/pay";
        canOpen(activity, link);
        TestPromise promise = new TestPromise();
        hostLauncher(activity).launchShopeePayApp("{\"targetUrl\":\"" + link + "\"}", promise);
        ShadowLooper.idleMainLooper();

        // No A/B value turns the installation drawer on, so the link opens as a URL.
        assertEquals("{\"error\":0,\"code\":4}", promise.resolved);
        assertEquals(Uri.parse(link), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aWebPageReachesTheLauncherThroughItsBridge() {
        // WebPageActivity_ is set up for real, so the bridge is the one the page built itself, not
        // one assembled by the test.
        WebPageActivity_ activity = Robolectric.buildActivity(WebPageActivity_.class).setup().get();
        canOpen(activity, "https://shop.example/item/1");
        WebBridge bridge = activity.getBridge();
        // A one-element array lets the callback lambda store the answer, since locals a lambda
        // captures must be effectively final.
        String[] answer = new String[1];
        // The handler is found by name and gets the same JSON request; it answers through the
        // callback with the same body the React module resolves.
        bridge.getModule("launchShopeePayApp").call("{\"targetUrl\":\"https://shop.example/item/1\"}", json -> answer[0] = json);
        ShadowLooper.idleMainLooper();

        assertEquals("{\"error\":0,\"code\":3}", answer[0]);
        assertEquals(Uri.parse("https://shop.example/item/1"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
