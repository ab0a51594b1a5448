/*
 * Checks WebPageServiceImpl, which collects web bridge packages and providers and hands their
 * modules to each WebPageActivity_ bridge. EchoModule answers a call by sending back its prefix
 * plus the request text, so the script the WebView last evaluated shows which module answered and
 * under which callback id. The tests cover app packages reaching a page, a setup provider that
 * runs once across pages and whose activity modules replace app modules of the same name, and the
 * URL rule and load log limit.
 */
package com.dalveren.app.container.web.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.container.web.api.WebBridgePackageProvider;
import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageServiceImplTest {

    /**
     * Request and response bodies; dispatch takes the request as JSON, and the reply text shows up
     * in the evaluated script.
     */
    public static class Req { public String text; }

    public static class Resp { public String echo; Resp(String e) { echo = e; } }

    static class EchoModule extends WebBridgeModule<Req, Resp> {
        final String name;
        final String prefix;
        EchoModule(Context c, String name, String prefix) { super(c, Req.class, Resp.class); this.name = name; this.prefix = prefix; }
        @Override public String getModuleName() { return name; }
        /**
         * The test reads the WebView right after dispatch, so this reply must be delivered within
         * that call.
         */
        @Override public void onBridgeCalled(Req request) { sendResponse(new Resp(prefix + request.text)); }
    }

    /**
     * Wraps one module as a package for registerAppWebBridgePackages.
     */
    static WebBridgePackage pkg(WebBridgeModule<?, ?> m) {
        return new WebBridgePackage() {
            @Override public List<WebBridgeModule<?, ?>> getModules() { return Collections.singletonList(m); }
        };
    }

    /**
     * Supplies only activity-level modules, one EchoModule per activity built on that activity;
     * every other list is empty.
     */
    static WebBridgePackageProvider provider(String name, String prefix) {
        return new WebBridgePackageProvider() {
            public List<WebBridgePackage> getAppBridgePackages(Activity a) { return Collections.emptyList(); }
            public List<?> getAppBridgeProviders(Activity a) { return Collections.emptyList(); }
            public List<WebBridgeModule<?, ?>> getActivityBridgeModules(Activity a) {
                return Collections.singletonList(new EchoModule(a, name, prefix));
            }
            public List<WebBridgePackage> getActivityBridgeDebugPackages(Activity a) { return Collections.emptyList(); }
        };
    }

    /**
     * Builds the page intent with the generated builder and runs the activity through setup, so
     * its bridge and WebView exist.
     */
    private static WebPageActivity_ openPage() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = WebPageActivity_.intent(ctx).url("https://marketplace.example/page").get();
        return Robolectric.buildActivity(WebPageActivity_.class, intent).setup().get();
    }

    @Test
    public void registeredPackagesReachTheWebPageBridge() {
        // Uses the service registered in ServiceRouter, so packages registered here reach pages
        // created afterwards.
        WebPageService service = ServiceRouter.get(WebPageService.class);
        assertNotNull(service);
        Context ctx = RuntimeEnvironment.getApplication();
        service.registerAppWebBridgePackages(Collections.singletonList(pkg(new EchoModule(ctx, "echo", "app:"))));

        WebPageActivity_ page = openPage();
        WebBridge bridge = page.getBridge();
        WebView webView = ((WebPageViewImpl) page.getWebPageView()).getWebView();
        // dispatch returns true when a module of that name exists; the reply script must carry
        // callback id "cb1" and the text "app:hi".
        assertTrue(bridge.dispatch("echo", "{\"text\":\"hi\"}", "cb1"));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"cb1\"") && js.contains("app:hi"));
        // The service reads the URL back from the page it was opened with.
        assertEquals("https://marketplace.example/page", service.getWebPageUrl(page));
    }

    @Test
    public void setupRunsOnceAndActivityModulesOverrideAppOnes() {
        WebPageServiceImpl service = new WebPageServiceImpl();
        // A fresh service replaces the shared one, so the setup provider below is the only source
        // of modules for these pages.
        ServiceRouter.register(WebPageService.class, service);
        int[] runs = {0};
        // The setup callback counts its runs; opening two pages must run it once.
        service.setWebBridgeSetupProvider(web -> {
            runs[0]++;
            web.registerAppWebBridgePackages(Collections.singletonList(
                    pkg(new EchoModule(RuntimeEnvironment.getApplication(), "echo", "app:"))));
            web.registerActivityWebBridgePackageProvider(provider("echo", "activity:"));
        });

        WebBridge bridge = openPage().getBridge();
        // The second page is opened only to show that setup does not run again.
        openPage();
        assertEquals(1, runs[0]);
        assertTrue(bridge.dispatch("echo", "{\"text\":\"x\"}", "cb"));
        assertTrue(bridge.getModule("echo") instanceof EchoModule);
        // Both levels register "echo"; the activity module wins, as its prefix shows.
        assertEquals("activity:", ((EchoModule) bridge.getModule("echo")).prefix);
        // An unknown module name makes dispatch return false.
        assertFalse(bridge.dispatch("missing", "{}", "cb"));
    }

    @Test
    public void urlRulesAndLoadLogs() {
        WebPageServiceImpl service = new WebPageServiceImpl();
        // https with a host is accepted; the ftp scheme and an empty host are refused.
        assertTrue(service.isUrlAccessible("https://marketplace.example/x"));
        assertFalse(service.isUrlAccessible("ftp://marketplace.example/x"));
        assertFalse(service.isUrlAccessible("https:///nohost"));
        // 105 loads against a limit of 100 entries: the oldest five drop, so the log starts at
        // "loaded: u5".
        for (int i = 0; i < 105; i++) {
            service.logWebPageLoaded("u" + i);
        }
        List<String> logs = service.getWebBridgeLogs();
        assertEquals(100, logs.size());
        assertEquals("loaded: u5", logs.get(0));
    }
}
