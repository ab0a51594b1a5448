/*
 * Checks how the shared launch monitor reacts to the first activity created under Robolectric. A
 * first screen other than the home one ends the launch and empties its list of waiting listeners.
 * A home screen that comes first keeps the launch going.
 */
package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import android.app.Activity;

import com.dalveren.app.ui.home.HomeActivity_;

import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LaunchLifeCallbackTest {

    @Test
    public void launchEndsWhenTheFirstScreenIsNotTheHomeOne() {
        // The home part's start registered the monitor with the application.
        LaunchLifeCallback monitor = LaunchLifeCallback.instance;
        List<Integer> stages = new ArrayList<>();
        // stages::add records each stage number the monitor hands to its listeners. The assertions
        // below expect exactly one call, with 1, and then an empty pending list, so a listener is
        // called once and then dropped.
        monitor.pendingListeners.add(stages::add);
        Robolectric.buildActivity(Activity.class).create();
        assertTrue(monitor.launchDone);
        assertEquals(List.of(1), stages);
        assertTrue(monitor.pendingListeners.isEmpty());
    }

    @Test
    public void launchGoesOnWhenTheHomeScreenComesFirst() {
        LaunchLifeCallback monitor = LaunchLifeCallback.instance;
        // The home screen is created before the plain activity. It sets homeCreated, and after
        // that the plain screen no longer ends the launch.
        Robolectric.buildActivity(HomeActivity_.class).create();
        Robolectric.buildActivity(Activity.class).create();
        assertTrue(monitor.homeCreated);
        assertFalse(monitor.launchDone);
    }
}
