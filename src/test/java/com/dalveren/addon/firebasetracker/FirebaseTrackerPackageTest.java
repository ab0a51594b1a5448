/*
 * A fake FirebaseTrackerService logs host resumes and events into tracked, so each test compares
 * that log after driving the stock or fork module through its context.
 */
package com.dalveren.addon.firebasetracker;

import android.app.Activity;
import android.os.Bundle;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.firebasetracker.bridge.react.RNFirebaseTrackerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.dalveren.addon.common.AddonTestSupport.forkContext;
import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTrackerPackageTest {
    private final List<String> tracked = new ArrayList<>();
    private final FirebaseTrackerService service = new FirebaseTrackerService() {
        public void onActivityResumed(Activity activity, String screenName) { tracked.add("resumed " + screenName); }
        public void logEvent(String name, Bundle params) { tracked.add(name + " " + params.getString("sku")); }
    };
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void resumesAndEventsReachTheTracker() {
        com.facebook.react.bridge.ReactApplicationContext context = stockContext(null);
        RNFirebaseTrackerModule tracker = module(new FirebaseTrackerPackage(service).getReactPackages().get(0)
                .createNativeModules(context), "GAFirebaseTracker");
        // The module was built before this resume and still hears it, so it listens to the
        // context's host resumes from creation; the fake logs the resume with a null screen name.
        context.onHostResume(activity);
        TestPromise promise = new TestPromise();
        tracker.logEvent("{\"name\":\"add_to_cart\",\"params\":{\"sku\":42}}", promise);
        // Bundle.getString only returns a String value, so the JSON number 42 must reach the
        // bundle as the string 42 for the log to read add_to_cart 42.
        assertEquals("{\"error\":0}", promise.resolved);
        tracker.logEvent("{\"params\":{}}", promise);
        // A missing name resolves with error 1 and never reaches the service, as the log below
        // shows.
        assertEquals("{\"error\":1,\"errorMessage\":\"Event name is empty\"}", promise.resolved);
        assertEquals("[resumed null, add_to_cart 42]", tracked.toString());
    }

    @Test
    public void forkModuleForwardsHostResumes() {
        com.facebook.shopee.react.bridge.ReactApplicationContext context = forkContext(null);
        // The created modules are dropped, yet they still hear the context, as the resume below
        // reaches the fake.
        new FirebaseTrackerPackageV2(service).getReactPackagesV2().get(0).createNativeModules(context);
        context.onHostResume(activity);
        context.onHostResume(null);
        // Only the resume with an activity is logged; the null one adds nothing.
        assertEquals("[resumed null]", tracked.toString());
    }
}
