/*
 * Checks that one FirebaseIdService answers through three paths, the stock module, the fork module
 * and the web module, each wrapping the value as data in an error 0 envelope, and that a failure
 * resolves the promise with an error instead of rejecting it.
 */
package com.dalveren.addon.firebaseid;

import android.app.Activity;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.firebaseid.bridge.react.RNFirebaseInstanceIdModule;
import com.dalveren.addon.firebaseid.impl.FirebaseIdServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalveren.addon.common.AddonTestSupport.forkContext;
import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static com.dalveren.addon.common.AddonTestSupport.webCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FirebaseIdDependenciesTest {
    private final FirebaseIdService service = new FirebaseIdService() {
        public String getId() { return "iid-1"; }
        public String getToken() { return "tok-1"; }
    };

    @Test
    public void idAndTokenReachBothRuntimesAndPages() {
        FirebaseIdDependencies addon = new FirebaseIdDependencies(service);
        RNFirebaseInstanceIdModule stock = module(addon.getReactPackages().get(0).createNativeModules(stockContext(null)), "GAFirebaseInstanceID");
        TestPromise promise = new TestPromise();
        // One promise is reused; each answer overwrites resolved.
        stock.getId(promise);
        assertEquals("{\"error\":0,\"data\":{\"id\":\"iid-1\"}}", promise.resolved);
        // The fork's modules come from getReactPackagesV2 and use the same module name.
        RNFirebaseInstanceIdModule fork = module(addon.getReactPackagesV2().get(0).createNativeModules(forkContext(null)), "GAFirebaseInstanceID");
        fork.getToken(promise);
        assertEquals("{\"error\":0,\"data\":{\"token\":\"tok-1\"}}", promise.resolved);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("{\"error\":0,\"data\":{\"token\":\"tok-1\"}}", webCall(addon, activity, "getFirebaseInstanceIdToken", "{}"));
    }

    @Test
    public void withoutAFirebaseAppTheIdIsAnError() {
        // The real service, in a test run where no Firebase app is set up.
        RNFirebaseInstanceIdModule module = module(new FirebaseIdDependencies(new FirebaseIdServiceImpl())
                .getReactPackages().get(0).createNativeModules(stockContext(null)), "GAFirebaseInstanceID");
        TestPromise promise = new TestPromise();
        module.getId(promise);
        // Only the prefix is checked, so any message may follow error 1; the failure still
        // resolves the promise rather than rejecting it.
        assertTrue(String.valueOf(promise.resolved).startsWith("{\"error\":1,"));
    }
}
