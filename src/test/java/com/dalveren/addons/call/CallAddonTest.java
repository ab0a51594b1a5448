/*
 * Checks that the GACall modules open the dialer: a phone number becomes an ACTION_DIAL intent
 * with a tel: URI, started from the context's activity. A forked context with no activity answers
 * 2001. A web call without a number answers error 1 and starts nothing.
 */
package com.dalveren.addons.call;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addons.call.bridge.react.RNCallModule;
import com.dalveren.addons.call.bridge.react.RNCallModuleV2;
import com.dalveren.addons.call.impl.CallHandlerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalveren.addon.common.AddonTestSupport.forkContext;
import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static com.dalveren.addon.common.AddonTestSupport.webCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallAddonTest {
    /**
     * CallHandlerImpl is the real handler, so the started intent is the one the app would send.
     */
    private final CallAddon addon = new CallAddon(new CallHandlerImpl());
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void callOpensTheDialerWithTheNumber() {
        RNCallModule call = module(addon.getReactPackages().get(0).createNativeModules(stockContext(activity)), "GACall");
        TestPromise promise = new TestPromise();
        call.call("{\"phoneNumber\":\"0123\"}", promise);
        // The promise resolves 0 once the intent is started; nothing waits for the dialer itself.
        assertEquals("{\"error\":0}", promise.resolved);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes into the URI unchanged, so "0123" gives "tel:0123".
        assertEquals("tel:0123", dial.getDataString());
    }

    @Test
    public void noActivityOrNoNumberIsAnError() {
        RNCallModuleV2 call = module(addon.getReactPackagesV2().get(0).createNativeModules(forkContext(null)), "GACall");
        TestPromise promise = new TestPromise();
        call.call("{\"phoneNumber\":\"0123\"}", promise);
        assertEquals("{\"error\":2001,\"errorMessage\":\"Activity is null\"}", promise.resolved);
        assertEquals("{\"error\":1,\"errorMessage\":\"Call failed\"}", webCall(addon, activity, "call", "{}"));
        // The call with no number fails before any intent is started, so the shadow's queue stays
        // empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
