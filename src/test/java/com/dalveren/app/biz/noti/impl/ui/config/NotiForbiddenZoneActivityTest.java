/*
 * Drives NotiForbiddenZoneActivity through Robolectric over the stores that NotiServiceRegistry
 * hands out, so values a test writes there show up on screen. The first test turns notifications
 * off at the system level and then checks the step pills, the tap through to system settings, a
 * redraw on resume and the CCMS tool's launch. The second test checks that the clear-cache button
 * resets the ringtone store and restarts the app. The first test reads the store's starting value
 * before it writes to it.
 */
package com.dalveren.app.biz.noti.impl.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.biz.noti.api.data.store.noti.ringtone.RingtoneStore;
import com.dalveren.app.biz.noti.impl.service.NotiServiceRegistry;
import com.dalveren.app.ui.proxy.ProxyActivity;
import com.dalveren.vn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The notification debug hub, from its manifest entry, over the stores the application's start registers. */
@RunWith(RobolectricTestRunner.class)
public class NotiForbiddenZoneActivityTest {

    /**
     * Finds one step row by its id and then the pill inside that row, because every step row
     * reuses the same noti_fz_step_pill id.
     */
    private static String pill(View screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.noti_fz_step_pill)).getText().toString();
    }

    @Test
    public void showsTheDiagnosticsAndOpensTheConfigScreens() {
        RingtoneStore ringtones = NotiServiceRegistry.get().ringtoneConfigStore();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's notification manager shadow reports notifications as off for the app, and
        // the system step below shows this as Off.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ActivityController<NotiForbiddenZoneActivity> controller = Robolectric.buildActivity(NotiForbiddenZoneActivity.class).setup();
        NotiForbiddenZoneActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        // The view is kept so it can be read again after the resume below, which shows whether the
        // activity refreshed it in place.
        TextView lastUpdate = activity.findViewById(R.id.noti_fz_ringtone_last_update);

        // Until the ringtone store holds a time, the row shows the cleared text rather than a
        // formatted time.
        assertEquals("Last update time: cleared · refetches on next app launch", lastUpdate.getText().toString());
        assertEquals("Off", pill(screen, R.id.noti_fz_step_toggle));
        assertEquals("On", pill(screen, R.id.noti_fz_step_in_app));
        // A failed step with an action can be tapped: it opens the system notification settings.
        assertEquals("Off", pill(screen, R.id.noti_fz_step_system));
        // The toggle step is Off but shows no chevron, so a failed step without an action offers
        // nothing to tap, unlike the system step.
        assertEquals(View.GONE, activity.findViewById(R.id.noti_fz_step_toggle).findViewById(R.id.noti_fz_step_chevron).getVisibility());
        // Clicking the system step should start the platform's per-app notification settings
        // screen, with the app's package in the APP_PACKAGE extra that screen reads.
        activity.findViewById(R.id.noti_fz_step_system).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // Coming back to the screen reads the stores again.
        ringtones.setLastUpdateTime(1700000000);
        // Pausing and resuming the same controller runs onResume again on the existing activity.
        // Only a prefix of the formatted time is asserted, because the rest can vary with the
        // machine's time zone.
        controller.pause().resume();
        assertTrue(lastUpdate.getText().toString(), lastUpdate.getText().toString().startsWith("Last update time: 2023-11-1"));

        // The CCMS tool row opens NotiFzConfigActivity with type ccms, the same extra
        // NotiFzConfigActivityTest passes when it builds that screen directly.
        activity.findViewById(R.id.noti_fz_tool_ccms).performClick();
        Intent config = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotiFzConfigActivity.class.getName(), config.getComponent().getClassName());
        assertEquals("ccms", config.getStringExtra("type"));
    }

    @Test
    public void clearingTheRingtoneConfigMarksItNeverUpdatedAndRestartsTheApp() {
        // A real time is stored first, so the -1 read back below can only come from the clear
        // button.
        NotiServiceRegistry.get().ringtoneConfigStore().setLastUpdateTime(1700000000);
        NotiForbiddenZoneActivity activity = Robolectric.buildActivity(NotiForbiddenZoneActivity.class).setup().get();

        activity.findViewById(R.id.noti_fz_clear_ringtone_config_cache).performClick();

        assertEquals(-1, NotiServiceRegistry.get().ringtoneConfigStore().getLastUpdateTime());
        // The restart is read from the application's shadow, not the activity's. It targets
        // ProxyActivity with FLAG_ACTIVITY_CLEAR_TASK, so the old task is dropped.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProxyActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
