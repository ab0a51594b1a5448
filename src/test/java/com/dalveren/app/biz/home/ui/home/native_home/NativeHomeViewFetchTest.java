/*
 * Tests the native home view's homepage fetch against a stub server. Each test builds a
 * HomeActivity, whose native home view requests /api/v4/native/homepage from AppConfig.baseUrl,
 * and waits for the engine's server data to appear. The first test checks the mapped data, the
 * layout tracking info and the cache, then a failing refetch. The second checks which cells are
 * shown and where a cell's click leads. The base URL is switched to the stub before each test and
 * restored after.
 */
package com.dalveren.app.biz.home.ui.home.native_home;

import android.os.Looper;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.home.ui.home.native_home.cell.SimpleImgView;
import com.dalveren.app.biz.home.ui.home.native_home.cell.TopBannerPlaceholderCell;
import com.dalveren.app.biz.home.ui.home.native_home.cell.TopBannerPlaceholderRevampCell;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's home view fetches the homepage when it is made (cookie sync, cached data, the request with
 * the device headers, the answer's mapping, the partial updater) and its engine gets the data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class NativeHomeViewFetchTest {
    private StubServer server;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
    }

    @After
    public void stopServer() {
        AppConfig.baseUrl = baseUrl;
        server.close();
    }

    /**
     * Each call builds a fresh activity, so each call triggers its own fetch.
     */
    private static NativeHomeView homeView() {
        return home().nativeHomeView;
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity_.class).setup().get();
    }

    /**
     * Idles the main looper and polls getServerData up to 100 times, 50 ms apart. It returns the
     * first non-null value that is a different object from before, or null if none arrives within
     * about five seconds.
     */
    private static JSONObject shownData(NativeHomeView view, JSONObject before) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject data = view.getEngine().getServerData();
            if (data != null && data != before) return data;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void theHomeViewShowsTheHomepageThatItFetchesAndKeepsItWhenARefetchFails() throws Exception {
        // business_data holds component_list plus an entry per component. The shown data keeps
        // each component under its name with its "data" object, so banner's n is 1 and feed's n is
        // 2.
        server.body = "{\"data\":{\"template_data\":{\"template_group\":{\"tag_version\":\"7\"}},"
                + "\"business_data\":{\"layout_id\":\"L1\",\"layout_info\":{\"tracking_info\":\"t1\"},"
                + "\"component_list\":[\"banner\",\"feed\"],\"banner\":{\"is_1st_screen\":true,\"data\":{\"n\":1}},"
                + "\"feed\":{\"data\":{\"n\":2}}}}}";
        NativeHomeView view = homeView();
        JSONObject shown = shownData(view, null);
        assertNotNull("no data shown", shown);
        assertTrue(server.requests.contains("/api/v4/native/homepage"));
        assertEquals(1, shown.getJSONObject("banner").getJSONObject("data").getInt("n"));
        assertEquals(2, shown.getJSONObject("feed").getJSONObject("data").getInt("n"));
        // The layout's tracking_info "t1" is kept by DSLDataLoader as the home layout track info.
        assertEquals("t1", DSLDataLoader.getHomeLayoutTrackInfo());
        // The data is cached for the next start.
        assertTrue(DSLDataLoader.cachedServerDataText().contains("\"banner\""));

        // A failed refetch hands on the data that was shown before.
        server.status = 500;
        server.body = "{}";
        NativeHomeView again = homeView();
        JSONObject kept = shownData(again, null);
        // Exactly two homepage requests, one per view, prove the second view did refetch. Its data
        // still matches what was shown before, text for text.
        assertEquals(2, server.requests.stream().filter("/api/v4/native/homepage"::equals).count());
        assertEquals(shown.toString(), kept.toString());
    }

    @Test
    public void theHomePagesCellsShowTheirComponentsAndACellsClickOpensItsLinkThroughTheNavigator() throws Exception {
        // The top component has three items, one of an unknown type; banner has one SimpleImg with
        // an identifier, an appUrl and aspect ratio 4.
        server.body = "{\"data\":{\"business_data\":{\"component_list\":[\"top\",\"banner\"],"
                + "\"top\":{\"data\":{\"type\":\"container-oneColumn\",\"items\":[{\"type\":\"TopBannerPlaceholder\"},{\"type\":\"unknown\"},{\"type\":\"TopBannerPlaceholderRevamp\"}]}},"
                + "\"banner\":{\"data\":{\"type\":\"container-oneColumn\",\"items\":[{\"type\":\"SimpleImg\","
                + "\"identifier\":\"sale banner\",\"appUrl\":\"n/SALE_PAGE\",\"style\":{\"aspectRatio\":4}}]}}}}}";
        HomeActivity home = home();
        assertNotNull("no data shown", shownData(home.nativeHomeView, null));
        RecyclerView list = home.nativeHomeView.getEngine().getRecyclerView();
        list.measure(1080, 1920);
        // Laying the list out makes it create child views for its items, which the child checks
        // below rely on.
        list.layout(0, 0, 1080, 1920);
        // The cell of an unknown type is not shown.
        assertEquals(3, list.getChildCount());
        // With the unknown item skipped, the children are the two placeholders and then the image,
        // in data order.
        assertTrue(list.getChildAt(0) instanceof TopBannerPlaceholderCell);
        assertTrue(list.getChildAt(1) instanceof TopBannerPlaceholderRevampCell);
        SimpleImgView image = (SimpleImgView) list.getChildAt(2);
        // The item's identifier becomes the image's content description.
        assertEquals("sale banner", image.getContentDescription());
        // Its height follows its width at the style's ratio.
        assertEquals(image.getMeasuredWidth() / 4, image.getMeasuredHeight());

        // The click starts an intent whose redirectUrl is a home link carrying the appUrl as an
        // encoded apprl: "n/SALE_PAGE" becomes "home?apprl=n%2FSALE_PAGE".
        image.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("home?apprl=n%2FSALE_PAGE", opened.getStringExtra("redirectUrl"));
    }
}
