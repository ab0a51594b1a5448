/*
 * Finds the service the manifest registers for the Firebase messaging event, creates it with
 * Robolectric, and feeds it receive intents built by push. Three messages go in, the third
 * repeating the second's message id with a new title. The notification manager's shadow is then
 * read by tag and id.
 */
package com.dalveren.app.biz.noti.impl.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message reaches the messaging service the manifest names for Firebase's messaging event,
 * whose data goes to the notification component's router, which posts the notification; a message
 * delivered again is not posted again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static Intent push(String id, String title, int pnType) {
        // pnType goes in as a string extra, as push data values are strings; the notification id
        // checked below equals it.
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", id)
                .putExtra("title", title)
                .putExtra("pnType", String.valueOf(pnType));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPushMessageThroughTheManifestsMessagingServicePostsItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own services, so another package's service
        // for the same action is not picked.
        String name = app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(app.getPackageName()), 0).serviceInfo.name;
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(
                (Class<? extends Service>) Class.forName(name)).create().get();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        service.handleIntent(push("m1", "Your parcel is here", 21));
        service.handleIntent(push("m2", "Flash sale", 22));
        // Same message id m2 again: it must be dropped, so notification 22 keeps the first title
        // and the count stays at two.
        service.handleIntent(push("m2", "Flash sale, again", 22));

        Notification shown = shadowOf(manager).getNotification("noti_push", 21);
        assertEquals("Your parcel is here", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Flash sale", shadowOf(manager).getNotification("noti_push", 22).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }
}
