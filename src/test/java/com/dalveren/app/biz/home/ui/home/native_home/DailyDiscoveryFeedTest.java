/*
 * Runs the home screen against a stub server whose homepage answer has a banner followed by a
 * Daily Discovery component of six items. It checks where the feed sits in the engine's list and
 * that a finished drag reports the feed items it stops on. AppConfig.baseUrl is pointed at the
 * stub and UserActionV3's sender collects tracking events into a list; both are restored after
 * each test. The answer arrives asynchronously, so the test idles the main looper and sleeps until
 * the list has items.
 */
package com.dalveren.app.biz.home.ui.home.native_home;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryHelper;
import com.dalveren.app.biz.home.ui.home.native_home.utils.DailyDiscoverPosition;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.home.HomeActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Daily Discovery feed comes under the home cells in the home view's scroll host; a scroll of
 * the list that stops reports the feed items it stops on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class DailyDiscoveryFeedTest {
    private StubServer server;
    private String baseUrl;
    /**
     * Filled by the sender installed in start. It is cleared just before the drag so only the
     * scroll's reports are checked.
     */
    private final List<TrackingEvent> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new StubServer();
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
        // Tracking events now go into events instead of being sent on.
        UserActionV3.setSender(events::add);
    }

    @After
    public void stop() {
        // The sender is reset to null and the saved base URL restored, so later tests see the
        // values from before this one.
        UserActionV3.setSender(null);
        AppConfig.baseUrl = baseUrl;
        server.close();
    }

    @Test
    public void theFeedComesUnderTheHomeCellsAndAStoppedScrollReportsItsItems() throws Exception {
        StringBuilder items = new StringBuilder();
        // Builds six feed items with item ids "1" to "6", each with aspect ratio 2, separated by
        // commas.
        for (int i = 1; i <= 6; i++) {
            items.append(i > 1 ? "," : "").append("{\"type\":\"daily_discovery_1\",\"itemid\":\"").append(i)
                    .append("\",\"style\":{\"aspectRatio\":2}}");
        }
        // component_list puts the banner before the feed, which fixes the feed's offset checked
        // below.
        server.body = "{\"data\":{\"business_data\":{\"component_list\":[\"banner\",\"daily_discovery_2\"],"
                + "\"banner\":{\"data\":{\"type\":\"container-oneColumn\",\"items\":[{\"type\":\"SimpleImg\",\"style\":{\"aspectRatio\":4}}]}},"
                + "\"daily_discovery_2\":{\"data\":{\"type\":\"container-oneColumn\",\"items\":[" + items + "]}}}}}";
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        NativeHomeView view = home.nativeHomeView;
        RecyclerView list = view.getEngine().getRecyclerView();
        // Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper so
        // posted callbacks run, until the adapter exists and has items.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(list.getParent() instanceof DailyDiscoveryScrollLayout);
        // One banner cell plus six feed cells gives seven list items.
        assertEquals(7, list.getAdapter().getItemCount());
        // The feed's cells follow the banner.
        assertEquals(1, DailyDiscoverPosition.INSTANCE.getDailyDiscoverCardOffset());
        // getAbsoluteIndex adds the feed's offset, so feed index 0 maps to list position 1.
        assertEquals(1, DailyDiscoveryHelper.INSTANCE.getAbsoluteIndex(0));
        assertEquals(6, DailyDiscoveryHelper.INSTANCE.getDailyDiscoveryCells().length());

        View host = view.getScrollLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // The scroll host is measured and laid out at 1080 by 1920 so the list has a real size and
        // can scroll.
        host.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 1080, 1920);
        events.clear();
        // A finger drags the list up and lifts.
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1500, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 540, 1500 - i * 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 540, 500, 0));
        // Advancing two seconds of clock lets the scroll settle, after which the stopped
        // position's items are reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(list.computeVerticalScrollOffset() > 0);
        TrackingEvent items0 = events.stream()
                .filter(e -> "daily_discovery_item".equals(e.getInfo().getTargetType())).findFirst().orElse(null);
        assertTrue("no feed items reported", items0 != null);
        String seen = items0.getInfo().getData().toString();
        // The reported data must name an item id and mark this as the first report for that item.
        assertTrue(seen, seen.contains("\"item_id\":\"") && seen.contains("\"is_first_report\":true"));
    }
}
