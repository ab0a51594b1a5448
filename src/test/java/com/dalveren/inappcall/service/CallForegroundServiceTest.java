/*
 * Checks under Robolectric that the call service declared in the manifest has the phone-call
 * foreground type. On its first start command it must go foreground with an ongoing-call
 * notification on a fallback channel, and it must create that channel in the notification manager.
 * It must then leave the foreground state through its own stop helper.
 */
package com.dalveren.inappcall.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallForegroundServiceTest {

    @Test
    public void startedFromManifestGoesForegroundWithOngoingCallNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, CallForegroundService.class);
        // Flags 0 read the manifest declaration as it stands, and a missing declaration throws
        // NameNotFoundException and fails the test.
        ServiceInfo info = app.getPackageManager().getServiceInfo(component, 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL,
                info.getForegroundServiceType());

        app.startForegroundService(new Intent().setComponent(component));
        // Robolectric records the start instead of running the service, so the recorded intent is
        // replayed into a service built by hand. startCommand(0, 1) passes flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        CallForegroundService service = Robolectric.buildService(CallForegroundService.class, started)
                .create().startCommand(0, 1).get();

        // The id and channel must match what the service posts, and the channel lookup below also
        // proves that the service created the channel rather than only naming it.
        assertEquals(27_821_721, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("inappcall_fgs_fallback", notification.getChannelId());
        assertEquals("Ongoing call", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("inappcall_fgs_fallback"));

        // The helper must reach stopForeground, which the shadow reports as stopped.
        service.stopForegroundCompat();
        assertEquals(true, shadowOf(service).isForegroundStopped());
    }
}
