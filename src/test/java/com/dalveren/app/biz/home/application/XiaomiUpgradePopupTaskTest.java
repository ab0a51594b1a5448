/*
 * Runs the upgrade-popup start task under several login, notification and device states and counts
 * the events it posts on the network bus. startOnce builds a fresh task by name through AuthViews
 * and runs it, so each call sees the current brand, login and notification settings. The logout
 * after each test clears the login the test made.
 */
package com.dalveren.app.biz.home.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class XiaomiUpgradePopupTaskTest {

    @After
    public void logOut() {
        AuthViews.logOut();
    }

    /**
     * A new task instance per call means no state carries over between runs inside one test.
     */
    private static void startOnce() {
        ((XiaomiUpgradePopupTask) AuthViews.newStart("XiaomiUpgradePopupTask")).onDoTask();
    }

    @Test
    public void theStartPostsThePopupOnlyForALoggedInUserWithAllNotificationsOn() {
        List<Object> posted = new CopyOnWriteArrayList<>();
        EventHandler handler = posted::add;
        EventBus.register("APP_UPGRADE_XIAOMI_POPUP", handler, EventBus.BusType.NETWORK_BUS);
        // The brand set here is the one the task posts for. Later the brand, manufacturer and
        // model are all changed so that none of them matches.
        ShadowBuild.setBrand("Xiaomi");

        // The process's user is logged out: nothing is posted.
        startOnce();
        assertEquals(0, posted.size());

        // After a login, the next start's user is logged in with the device's notifications on.
        AuthViews.logIn("hana");
        // With a logged-in user and notifications on by default, this run posts the one popup.
        startOnce();
        assertEquals(1, posted.size());

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the logged-in user still gets no popup, and the count stays at
        // one.
        shadowOf(notifications).setNotificationsEnabled(false);
        startOnce();
        assertEquals(1, posted.size());
        // Notifications are turned back on so that the device check below is the only condition
        // that fails.
        shadowOf(notifications).setNotificationsEnabled(true);

        // Another brand's device gets no popup.
        ShadowBuild.setBrand("other");
        ShadowBuild.setManufacturer("other");
        ShadowBuild.setModel("other");
        startOnce();
        assertEquals(1, posted.size());
        EventBus.unregister("APP_UPGRADE_XIAOMI_POPUP", handler, EventBus.BusType.NETWORK_BUS);
    }
}
