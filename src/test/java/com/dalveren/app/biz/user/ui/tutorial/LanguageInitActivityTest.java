/*
 * Starts LanguageInitActivity from the intent its Starter builds and follows the OK button through
 * two runs that share the DeviceStore's locale tag. In the first run the saved tag stays, so OK
 * only finishes the screen. In the second run another tab is picked. OK then stores the new tag
 * and shows progress, and only after a delay does it start the home screen with CLEAR_TOP.
 * contentOf digs the screen's view out of the activity's frame for both runs.
 */
package com.dalveren.app.biz.user.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The language screen started from its intent: its view, its tabs and OK, which restarts the app. */
@RunWith(RobolectricTestRunner.class)
public class LanguageInitActivityTest {

    @Test
    public void okSavesTheChosenLanguageAndRestartsIntoHome() {
        DeviceStore deviceStore = ServiceRouter.get(DeviceStore.class);
        // The saved tag is set first so the screen opens with it selected, which the
        // selectedLocaleTag check below depends on.
        deviceStore.setLocaleTag("vi");
        Intent intent = new LanguageInitActivity.Starter(org.robolectric.RuntimeEnvironment.getApplication()).get();
        ActivityController<LanguageInitActivity> controller = Robolectric.buildActivity(LanguageInitActivity.class, intent).setup();
        LanguageInitActivity activity = controller.get();

        // the base made the component, injected the screen, then put the view under the hidden bar
        assertNotNull(activity.component);
        assertNotNull(activity.loginStore);
        assertEquals(View.GONE, activity.actionBar().getVisibility());
        LanguageInitView view = contentOf(activity);
        assertEquals("vi", view.selectedLocaleTag);

        // the same language: OK just closes
        view.getChildAt(view.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());

        // Tears down the first run; the second uses the same intent and store, whose tag is still
        // "vi".
        controller.pause().stop().destroy();
        ActivityController<LanguageInitActivity> secondController = Robolectric.buildActivity(LanguageInitActivity.class, intent).setup();
        LanguageInitActivity second = secondController.get();
        LanguageInitView other = contentOf(second);
        // Tabs are found by integer tag, and this test expects tag 1 to store "en".
        other.findViewWithTag(1).performClick();
        other.getChildAt(other.getChildCount() - 1).performClick();
        assertEquals("en", deviceStore.getLocaleTag());
        assertTrue(other.progressHelper.isShowing());
        Intent restart = shadowOf(second.getApplication()).getNextStartedActivity();
        // The restart is delayed, so nothing has been started yet at this point.
        assertNull(restart);

        // after the delay the app restarts into home (there is no tutorial intent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        restart = shadowOf(second.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), restart.getComponent().getClassName());
        // The flag is tested by masking, so other flags may be set as well.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        secondController.pause().stop().destroy();
    }

    private static LanguageInitView contentOf(LanguageInitActivity activity) {
        // The screen's view is the first child of index 2 in the action view's frame; a change to
        // that layout breaks this lookup.
        ViewGroup frame = (ViewGroup) activity.getActionView().getActionView();
        return (LanguageInitView) ((ViewGroup) frame.getChildAt(2)).getChildAt(0);
    }
}
