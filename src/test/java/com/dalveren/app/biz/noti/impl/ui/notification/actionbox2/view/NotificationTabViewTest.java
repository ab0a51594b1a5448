/*
 * Opens HomeActivity on its notification tab against a local StubServer and drives the invitation
 * bubble through the UI EventBus. Each posted InvitationBubbleInfo replaces the tab's
 * invitationTooltip, which shows only after a delay that the test covers by advancing the main
 * looper 900 ms. A bubble with an id also sends one read_bubble request. Selecting another tab
 * detaches the view, so later posts are ignored.
 */
package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.noti.impl.data.viewmodel.noti.InvitationBubbleInfo;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.item.ActionFolderView;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.presenter.NotificationTabEventHandler;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.design.tooltip.Tooltip;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The home screen's notification tab: its folder rows, and the chat invitation bubble its presenter shows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class NotificationTabViewTest {
    /**
     * Read when the test object is built, before the test redirects the URL, so restore returns it
     * to the value other tests expect.
     */
    private final String liveBaseUrl = AppConfig.getBaseUrl();

    @After
    public void restore() {
        AppConfig.baseUrl = liveBaseUrl;
    }

    @Test
    public void theTabListsTheFoldersAndShowsAPostedBubbleThatIsMarkedReadAndOpensItsLink() throws Exception {
        try (StubServer server = new StubServer()) {
            AppConfig.baseUrl = server.url();
            HomeActivity home = Robolectric.buildActivity(HomeActivity_.class,
                    HomeActivity.intent(RuntimeEnvironment.getApplication()).tabId("notification").get()).setup().get();
            // The tab view is the first child of the activity's tabContent. Its folder list holds
            // one row per entry of FOLDERS, with Promotions at index 1.
            NotificationTabView tab = (NotificationTabView) home.tabContent.getChildAt(0);
            assertEquals(NotificationTabView.FOLDERS.size(), tab.folderList.getChildCount());
            assertEquals("Promotions", ((ActionFolderView) tab.folderList.getChildAt(1)).titleView.getText().toString());

            // A bubble without an id is shown but not marked read.
            EventBus.post(NotificationTabEventHandler.INVITATION_BUBBLE, new InvitationBubbleInfo(
                    new InvitationBubbleInfo.BubbleInfo(null, 3, "app://chat/invite", "Hi"), null, 1), EventBus.BusType.UI_BUS);
            // Advancing 900 ms passes the delay before a tooltip shows. A plain idle, as used
            // below, runs only what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            Tooltip first = tab.invitationTooltip;
            assertTrue(first.isShowing());

            // The last argument, 2, becomes the tab's greyBubbleType.
            InvitationBubbleInfo info = new InvitationBubbleInfo(
                    new InvitationBubbleInfo.BubbleInfo("b1", 3, "app://chat/invite", "Chat with us"), null, 2);
            EventBus.post(NotificationTabEventHandler.INVITATION_BUBBLE, info, EventBus.BusType.UI_BUS);
            shadowOf(Looper.getMainLooper()).idle();
            Tooltip tooltip = tab.invitationTooltip;
            assertNotNull(tooltip);
            // A new bubble hides the earlier tooltip at once, and its own tooltip stays hidden
            // until the delay passes.
            assertFalse(first.isShowing());
            assertEquals(2, tab.greyBubbleType);
            assertFalse(tooltip.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            assertTrue(tooltip.isShowing());
            assertEquals("Chat with us", tooltip.view.getText().toString());
            // The read request leaves the main thread, so the test sleeps up to 5 s, 50 rounds of
            // 100 ms, for the server to record it. Exactly one request is expected, because the
            // first bubble had no id.
            for (int i = 0; i < 50 && !server.requests.contains("/api/v4/notification/read_bubble"); i++) {
                Thread.sleep(100);
            }
            assertTrue(server.requests.toString(), server.requests.contains("/api/v4/notification/read_bubble"));
            assertEquals(1, server.requests.stream().filter("/api/v4/notification/read_bubble"::equals).count());

            // Tapping the tooltip starts an activity with the bubble's link as its data and hides
            // the tooltip.
            tooltip.view.performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals("app://chat/invite", opened.getDataString());
            assertFalse(tooltip.isShowing());

            // Another tab detaches the view: its presenter stops listening.
            home.selectTab("me");
            // The same bubble is posted after the tab switch. The tooltip object is unchanged,
            // which shows the presenter no longer handled the event.
            EventBus.post(NotificationTabEventHandler.INVITATION_BUBBLE, info, EventBus.BusType.UI_BUS);
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(tooltip, tab.invitationTooltip);
        }
    }
}
