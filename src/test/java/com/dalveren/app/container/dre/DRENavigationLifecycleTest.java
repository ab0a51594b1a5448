/*
 * Checks that DRENavigationLifecycle, registered as the application's activity lifecycle
 * callbacks, reacts to one activity's destruction. It hands only that activity's NavigateHelper to
 * its bridge and removes that entry from the shared static activeRefs list. Bridge records every
 * helper it is asked to clear. tearDown empties activeRefs because the list is static and would
 * otherwise carry entries into later tests.
 */
package com.dalveren.app.container.dre;

import android.app.Activity;

import com.dalveren.app.bridges.navigate.NavigateHelper;
import com.dalveren.app.container.dre.bridge.DreNavigateBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** DRE navigation helpers are cleared when the activity they were made for is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class DRENavigationLifecycleTest {

    /**
     * Records helpers in call order, so the test can check both how many were cleared and which
     * one.
     */
    static final class Bridge implements DreNavigateBridge {
        final List<NavigateHelper> cleared = new ArrayList<>();
        public void clearNavigateHelper(NavigateHelper helper) { cleared.add(helper); }
    }

    @After
    public void tearDown() {
        DRENavigationLifecycle.activeRefs.clear();
    }

    @Test
    public void destroyingAnActivityClearsOnlyItsHelpersAndDropsTheirEntries() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Both activities share one application, so registering through the first activity's
        // application covers the second as well.
        first.get().getApplication().registerActivityLifecycleCallbacks(DRENavigationLifecycle.INSTANCE);
        Bridge bridge = new Bridge();
        NavigateHelper firstHelper = new NavigateHelper();
        NavigateHelper secondHelper = new NavigateHelper();
        DRENavigationLifecycle.activeRefs.add(new DRENavigationLifecycle.ActivityNavigateRef(first.get(), bridge, firstHelper));
        DRENavigationLifecycle.activeRefs.add(new DRENavigationLifecycle.ActivityNavigateRef(second.get(), bridge, secondHelper));

        // Only the first controller is destroyed; the second activity stays live, so its entry
        // must survive.
        first.destroy();

        assertEquals(1, bridge.cleared.size());
        assertEquals(firstHelper, bridge.cleared.get(0));
        assertEquals(1, DRENavigationLifecycle.activeRefs.size());
        // The surviving entry must match the second helper paired with the same bridge, and the
        // stale predicate built from that bridge must also answer true for it.
        assertEquals(true, new NavigateEntryMatcher(bridge, secondHelper).invoke(DRENavigationLifecycle.activeRefs.get(0)));
        assertEquals(true, new NavigateEntryStalePredicate(bridge).invoke(DRENavigationLifecycle.activeRefs.get(0)));
        first.get().getApplication().unregisterActivityLifecycleCallbacks(DRENavigationLifecycle.INSTANCE);
    }
}
