/*
 * Tests HomeActivity's bottom tab bar and tab pages. The bar's child views carry their tab ids as
 * tags, in tabManager's order. selectTab switches the page shown in tabContent. tabPages holds one
 * TabComponent per tab, created on first selection and reused afterwards. The native home view is
 * built only when the home tab is first shown.
 */
package com.dalveren.app.biz.home.ui.home;

import android.view.View;
import android.widget.TextView;

import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.HomeActivity_;

import com.ixtefen.reactpush.usage.ShadowMMKV;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.TabComponent;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.notification.NotificationTabFragment;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.rn.RnTabComponent;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.view.NotificationTabView;
import com.dalveren.app.container.rn.base.ReactTabView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HomeActivityTabsTest {

    @Test
    public void theHomeScreenShowsTheRegionsTabsOpensTheGivenOneAndTheNativeHomeOnTheHomeTab() {
        // The activity is started through its intent builder with tabId "me", so it opens on the
        // me tab rather than home.
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class,
                HomeActivity.intent(org.robolectric.RuntimeEnvironment.getApplication()).tabId("me").get()).setup();
        HomeActivity home = controller.get();
        List<Object> ids = new ArrayList<>();
        for (int i = 0; i < home.tabBar.getChildCount(); i++) {
            ids.add(home.tabBar.getChildAt(i).getTag());
        }
        // The app's region has no category tab: home, the toggles' second tab, notification, me.
        assertEquals(home.tabManager.getTabIds(), ids);
        assertEquals(List.of("home", "notification", "me"), List.of(ids.get(0), ids.get(2), ids.get(3)));
        assertEquals("Home", ((TextView) home.tabBar.getChildAt(0)).getText().toString());
        assertEquals("me", home.selectedTabId);
        // Index 3 is the me tab, the one the intent asked for.
        assertTrue(home.tabBar.getChildAt(3).isSelected());
        // Opening on another tab leaves the native home view unbuilt.
        assertNull(home.nativeHomeView);

        // A tap on the home tab shows the native home page, seen while the screen is resumed.
        home.tabBar.getChildAt(0).performClick();
        NativeHomeView view = home.nativeHomeView;
        // The home tab's content is the native home view itself, as the first child of tabContent.
        assertSame(view, home.tabContent.getChildAt(0));
        assertTrue(NativeHomeView.isVisible());
        controller.pause();
        // Pausing turns the view's visible-to-user state off and resuming turns it back on, even
        // though the selected tab never changed.
        assertFalse(view.getVisibleToUser());
        controller.resume();
        assertTrue(view.getVisibleToUser());

        // A tab the bar lacks opens the home tab.
        home.selectTab("video");
        assertEquals("home", home.selectedTabId);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void eachTabsPageComesFromTheTabComponentFactoryByItsLink() {
        // Started without a tabId, so the activity opens on its default tab.
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // The me tab: a React Native page of the bundle that the region's layout links ("rn/<bundle>").
        home.selectTab("me");
        TabComponent<?> me = home.tabPages.get("me");
        assertTrue(me instanceof RnTabComponent);
        // The tab's link carries the "rn/" prefix; the page's module name is the same link without
        // it.
        assertEquals("rn/@shopee-rn/me/ME_PAGE", me.getTab().getBottomTabItem().getUrl());
        ReactTabView2 page = (ReactTabView2) home.tabContent.getChildAt(0);
        assertEquals("@shopee-rn/me/ME_PAGE", page.getModuleName());
        // The notification part names no React bundle for its tab: the native one shows.
        home.selectTab("notification");
        // With no React bundle named for notification, the factory gives the native
        // NotificationTabFragment, whose view is NotificationTabView.
        assertTrue(home.tabPages.get("notification") instanceof NotificationTabFragment);
        assertTrue(home.tabContent.getChildAt(0) instanceof NotificationTabView);
        // A page is made once.
        home.selectTab("me");
        // Selecting me again shows the same ReactTabView2 instance, so each page is created once
        // and kept in tabPages.
        assertSame(page, home.tabContent.getChildAt(0));
    }
}
