/*
 * Builds a full home screen against a stub server. The stub's homepage answer holds a banner and a
 * twelve-item Daily Discover section. The test waits for the list to fill, then scrolls it and
 * reads the home tab's icon state and the activated flag of the tab view tagged "home". Each test
 * gets its own server and restores AppConfig.baseUrl afterwards.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.ui.home.HomeActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's icon follows the Daily Discover section as the home list scrolls; a tap on it then goes back to the top. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class NativeHomeTabIconControllerTest {
    private StubServer server;
    /**
     * URL in force before the test; stop() puts it back.
     */
    private String baseUrl;

    @Before
    public void start() throws Exception {
        server = new StubServer();
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
    }

    @After
    public void stop() {
        AppConfig.baseUrl = baseUrl;
        server.close();
    }

    @Test
    public void scrollingPastDailyDiscoverShowsTheSwipeUpIconAndATapGoesBackToTheTop() throws Exception {
        StringBuilder items = new StringBuilder();
        // Builds twelve comma-joined items of the daily_discovery_1 type, each with aspect ratio
        // 1, to form the section's items array.
        for (int i = 1; i <= 12; i++) {
            items.append(i > 1 ? "," : "").append("{\"type\":\"daily_discovery_1\",\"itemid\":\"").append(i)
                    .append("\",\"style\":{\"aspectRatio\":1}}");
        }
        // component_list gives the section order, and each name keys its own data block. The
        // banner comes first, so Daily Discover starts below it.
        server.body = "{\"data\":{\"business_data\":{\"component_list\":[\"banner\",\"daily_discover\"],"
                + "\"banner\":{\"data\":{\"type\":\"container-oneColumn\",\"items\":[{\"type\":\"SimpleImg\",\"style\":{\"aspectRatio\":2}}]}},"
                + "\"daily_discover\":{\"data\":{\"type\":\"container-oneColumn\",\"items\":[" + items + "]}}}}}";
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        RecyclerView list = home.nativeHomeView.getEngine().getRecyclerView();
        // The homepage load is asynchronous. The loop runs main-looper work and sleeps 50 ms, up
        // to 100 times (about five seconds), until the adapter exists and has items.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Runs any work the last load step queued, before scrolling starts.
        shadowOf(Looper.getMainLooper()).idle();
        // The section sits below the bar: the home icon.
        list.scrollBy(0, 1);
        assertEquals(0, home.homeTabHandler.getHomeIconState());

        // After the larger scroll the state is 1, and the tab view becomes activated along with
        // it.
        list.scrollBy(0, 2000);
        assertEquals(1, home.homeTabHandler.getHomeIconState());
        assertTrue(home.tabBar.findViewWithTag("home").isActivated());

        // The tap scrolls the list back to offset 0, which sets the state back to 0 and clears the
        // activated flag.
        home.tabBar.findViewWithTag("home").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.computeVerticalScrollOffset());
        assertEquals(0, home.homeTabHandler.getHomeIconState());
        assertFalse(home.tabBar.findViewWithTag("home").isActivated());
    }
}
