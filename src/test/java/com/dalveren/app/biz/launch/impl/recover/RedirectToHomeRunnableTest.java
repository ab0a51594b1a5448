/*
 * Runs the recovery runnable with the Robolectric application and reads the next activity the
 * shadow app recorded as started. The target must be HomeActivity_ with the tab extra "home" and
 * the new-task flag set, which Android needs to start an activity from a non-activity context.
 */
package com.dalveren.app.biz.launch.impl.recover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Recovery off the home screen opens the home tab through the homepage service's navigator. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RedirectToHomeRunnableTest {

    @Test
    public void opensTheHomeTabInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        new RedirectToHomeRunnable(app).run();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals("home", started.getStringExtra(HomeActivity.EXTRA_TAB_ID));
        // Masking with the flag checks only that bit, so any other flags the runnable adds do not
        // fail the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
