/*
 * Runs RedirectActivityRunnable twice with the same saved-state Bundle. On a set-up HomeActivity
 * it strips the Bundle down to its live keys and leaves the screen open. On a plain Activity it
 * finishes the screen.
 */
package com.dalveren.app.biz.launch.impl.recover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The recovery step: on the home screen only the three live keys of the saved state stay; elsewhere the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RedirectActivityRunnableTest {

    @Test
    public void homeKeepsOnlyTheLiveKeysAndOtherScreensClose() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Bundle saved = new Bundle();
        saved.putBoolean("key_live_full_screen_enable", true);
        saved.putBoolean("key_MIX_TAB_LIVE_FEED_ITEM_enable", true);
        // A framework key that the home screen must drop.
        saved.putString("android:viewHierarchyState", "x");
        new RedirectActivityRunnable(home, saved).run();
        // Only the two live keys put here remain; the view hierarchy entry is gone.
        assertEquals(Set.of("key_live_full_screen_enable", "key_MIX_TAB_LIVE_FEED_ITEM_enable"), saved.keySet());
        assertFalse(home.isFinishing());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Reuses the Bundle that was already stripped on the home screen.
        new RedirectActivityRunnable(other, saved).run();
        // The finish is checked only after the queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }
}
