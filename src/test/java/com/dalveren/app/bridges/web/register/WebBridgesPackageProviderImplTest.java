/*
 * Checks that an addon's web module, as the web container registers it at start, gets the page's
 * activity. Calling the "call" module through a page bridge resolves error 0 and starts an
 * activity whose data is a tel URI carrying the given number.
 */
package com.dalveren.app.bridges.web.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.web.sdk.bridge.internal.WebBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The addons' web packages reach a page's bridge as the web container registers them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebBridgesPackageProviderImplTest {

    @Test
    public void anAddonsWebModuleGetsThePagesActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The delegate is created for this activity, and that is how modules reached through the
        // bridge get it.
        WebBridge bridge = ServiceRouter.get(WebPageService.class).createWebBridgeDelegate(activity).attach(new WebView(activity));
        String[] answer = new String[1];
        bridge.getModule("call").call("{\"phoneNumber\":\"0123\"}", json -> answer[0] = json);
        // The answer is checked first, so an error answer fails before the started intent is
        // looked at.
        assertEquals("{\"error\":0}", answer[0]);
        // Robolectric records started activities on the shadow instead of launching them, and
        // getNextStartedActivity returns the intent.
        assertEquals("tel:0123", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
