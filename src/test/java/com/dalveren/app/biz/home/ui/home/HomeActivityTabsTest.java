package com.dalveren.app.biz.home.ui.home;

import android.view.View;
import android.widget.TextView;

import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.HomeActivity_;

import com.ixtefen.reactpush.usage.ShadowMMKV;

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
        assertTrue(home.tabBar.getChildAt(3).isSelected());
        assertNull(home.nativeHomeView);

        // A tap on the home tab shows the native home page, seen while the screen is resumed.
        home.tabBar.getChildAt(0).performClick();
        NativeHomeView view = home.nativeHomeView;
        assertSame(view, home.tabContent.getChildAt(0));
        assertTrue(NativeHomeView.isVisible());
        controller.pause();
        assertFalse(view.getVisibleToUser());
        controller.resume();
        assertTrue(view.getVisibleToUser());

        // A tab the bar lacks opens the home tab.
        home.selectTab("video");
        assertEquals("home", home.selectedTabId);
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
