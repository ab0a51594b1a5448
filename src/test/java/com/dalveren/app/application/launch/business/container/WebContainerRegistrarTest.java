/*
 * Checks that web pages opened after start get bridge modules from two sources: the built-in
 * logging modules and packages added to the bridges' registrar. A factory taking the page's
 * context adds a module named "partEvent" that answers with a fixed string. The test builds the
 * web page activity through its generated intent builder and sends calls through its bridge. It
 * reads each answer as the last JavaScript evaluated on the shadowed WebView. The registrar's
 * factories are static and cleared at the end.
 */
package com.dalveren.app.application.launch.business.container;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalveren.app.container.web.impl.WebPageViewImpl;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.bridges.web.register.WebBridgesRegistrar;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.Collections;
import java.util.List;
import com.dalveren.web.sdk.bridge.internal.WebBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start sets the registrar on the web page service; a page's bridge then carries the logging modules. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerRegistrarTest {

    @Test
    public void loggingModuleAnswersAPageBridgeCallAfterStart() {
        // A part's package put into the bridges' registrar reaches the page through the reflective register().
        WebBridgesRegistrar.INSTANCE.addPackage(context -> new WebBridgePackage() {
            @Override public List<WebBridgeModule<?, ?>> getModules() {
                // The module receives the page's context from the factory and declares its request
                // and response types.
                return Collections.singletonList(new WebBridgeModule<Object, String>(context, Object.class, String.class) {
                    @Override public String getModuleName() { return "partEvent"; }
                    @Override public void onBridgeCalled(Object request) { sendResponse("part answered"); }
                });
            }
        });
        Intent intent = WebPageActivity_.intent(RuntimeEnvironment.getApplication())
                .url("https://marketplace.example/page").get();
        WebPageActivity_ page = Robolectric.buildActivity(WebPageActivity_.class, intent).setup().get();
        WebBridge bridge = page.getBridge();
        WebView webView = ((WebPageViewImpl) page.getWebPageView()).getWebView();

        // dispatch returns true when a module with that name exists and false when none does. The
        // third argument is the callback id that the answer's script carries.
        assertTrue(bridge.dispatch("customEvent", "{\"eventName\":\"share\",\"behavior\":{\"pageId\":\"pdp\"}}", "cb1"));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The answer is JSON embedded in a script string, so its quotes are escaped. Searching for
        // the escaped "error":0 confirms a successful answer to callback cb1.
        assertTrue(js, js.contains("\"cb1\"") && js.contains("\\\"error\\\":0"));
        assertTrue(bridge.dispatch("partEvent", "{}", "cb2"));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("part answered"));
        assertFalse(bridge.dispatch("missing", "{}", "cb3"));
        // The factories live in a static list, so clearing them keeps this package away from pages
        // built by other tests.
        WebBridgesRegistrar.packageFactories.clear();
    }
}
