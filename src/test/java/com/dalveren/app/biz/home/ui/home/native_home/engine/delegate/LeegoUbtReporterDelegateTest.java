/*
 * The test builds a real HomeActivity, so the engine's VafContext comes wired to the UBT reporter.
 * Each test emits events for hand-built ViewBase objects, or calls exposure on them, then scans
 * the caught tracking events for a given operation and target type. Event data is given as JSON
 * strings in the views' UBT fields. The assertions show how the reporter rewrites that data: it
 * moves keys, adds locations and ads fields, and drops cache keys. start and stop save and restore
 * the global base URL and sender.
 */
package com.dalveren.app.biz.home.ui.home.native_home.engine.delegate;

import android.os.Looper;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.home.ui.home.native_home.engine.NativeHomeEngine;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.leego.eventbus.BusSupport;
import com.dalveren.leego.eventbus.Event;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.view.text.TrailingLabelTextView;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home engine's UBT reporter: clicks, span clicks, video events and impressions of the engine's
 * virtual views reach it and are logged on the app's tracking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class LeegoUbtReporterDelegateTest {
    private StubServer server;
    private String baseUrl;
    /**
     * A copy-on-write list, so waitFor can iterate while the sender appends without a concurrent
     * modification error.
     */
    private final List<TrackingEvent> events = new CopyOnWriteArrayList<>();
    private NativeHomeEngine engine;
    private VafContext context;

    @Before
    public void start() throws Exception {
        server = new StubServer();
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
        UserActionV3.setSender(events::add);
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        engine = home.nativeHomeView.getEngine();
        context = engine.getVafContext();
    }

    @After
    public void stop() {
        UserActionV3.setSender(null);
        AppConfig.baseUrl = baseUrl;
        server.close();
    }

    /**
     * Scans the events caught so far, then runs main-looper work and sleeps 30 ms, for up to 100
     * rounds (about 3 seconds). It returns the first match or null, which is why the callers
     * assert not-null.
     */
    private TrackingEvent waitFor(Predicate<TrackingEvent> match) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (TrackingEvent e : events) {
                if (match.test(e)) {
                    return e;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        return null;
    }

    private ViewBase view(String componentData) throws Exception {
        ViewCache cache = new ViewCache();
        // Null component data means the view has no location, which the reporter logs as -1 where
        // it adds one.
        cache.setComponentData(componentData == null ? null : new JSONObject(componentData));
        return new ViewBase(context, cache);
    }

    /**
     * Matches on both the operation and the target type, since one action may log several events
     * of different types.
     */
    private static Predicate<TrackingEvent> target(String operation, String targetType) {
        return e -> operation.equals(e.getInfo().getOperation()) && targetType.equals(e.getInfo().getTargetType());
    }

    @Test
    public void aClickOfAVirtualViewOfTheHomeEngineIsLoggedWithItsLocationAndItsAdsClickCarriesTheSameId() throws Exception {
        ViewBase item = view("{\"location\":3}");
        // The click data mixes reporter-only keys (the cache key and extra.click.tracker_id) with
        // payload. The assertions show that tracker_id is lifted to the top of the data, extra and
        // the cache key are removed, and location 3 becomes internal_location 3.
        item.setUbtClickData("{\"pageType\":\"home\",\"pageSection\":\"daily_discover\",\"targetType\":\"item\","
                + "\"vv_tracking_cache_key\":\"dd.item.7\",\"extra\":{\"click\":{\"tracker_id\":\"t-7\"}},\"data\":{\"itemid\":7},"
                + "\"ads_info\":{\"items\":[{\"adsid\":5}]},"
                + "\"ads_data\":{\"ads_type\":\"item_ads\",\"ads_click\":{\"items\":[{\"adsid\":5}]}}}");
        context.getEventManager().emitEvent(0, EventData.obtainData(context, item));

        TrackingEvent click = waitFor(target("click", "item"));
        assertNotNull(click);
        JsonObject data = click.getInfo().getData();
        assertEquals("daily_discover", click.getInfo().getPageSection());
        assertEquals(7, data.get("itemid").getAsInt());
        assertEquals("t-7", data.get("tracker_id").getAsString());
        assertEquals(3, data.get("internal_location").getAsInt());
        assertFalse(data.has("extra") || data.has("vv_tracking_cache_key"));
        // Each ads item gains ads_operation 1 and a unique_id. The separate ads_click event
        // carries the same id, which links the two reports.
        JsonObject adsItem = data.getAsJsonObject("ads_info").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1, adsItem.get("ads_operation").getAsInt());
        String uniqueId = adsItem.get("unique_id").getAsString();
        TrackingEvent ads = waitFor(target("click", "ads_click"));
        assertNotNull(ads);
        assertEquals(uniqueId, ads.getInfo().getData().getAsJsonArray("items").get(0).getAsJsonObject()
                .get("unique_id").getAsString());
    }

    @Test
    public void aSpanClickIsReportedWithoutALocationAnEmptySpanIsLeftAndATabClickIsNotLogged() throws Exception {
        TrailingLabelTextView label = new TrailingLabelTextView(context, new ViewCache());
        // A label with no UBT data is not handled, so the emit returns false.
        assertFalse(context.getEventManager().emitEvent(12, EventData.obtainData(context, label)));
        label.setAttribute(1708302251, "{\"pageSection\":\"daily_discover\",\"targetType\":\"label\"}");
        // Once the attribute holds UBT data, the same event is handled and logged.
        assertTrue(context.getEventManager().emitEvent(12, EventData.obtainData(context, label)));
        TrackingEvent span = waitFor(target("click", "label"));
        assertNotNull(span);
        // Span clicks carry no internal_location, unlike ordinary clicks.
        assertFalse(span.getInfo().getData().has("internal_location"));

        ViewBase tab = view(null);
        tab.setUbtClickData("{\"targetType\":\"tab\"}");
        ViewBase other = view(null);
        other.setUbtClickData("{\"targetType\":\"after_tab\"}");
        context.getEventManager().emitEvent(0, EventData.obtainData(context, tab));
        context.getEventManager().emitEvent(0, EventData.obtainData(context, other));
        TrackingEvent after = waitFor(target("click", "after_tab"));
        // Views without a location are logged with internal_location -1.
        assertEquals(-1, after.getInfo().getData().get("internal_location").getAsInt());
        // A click whose target type is tab is never logged, while the next click still is.
        assertTrue(events.stream().noneMatch(target("click", "tab")));
    }

    @Test
    public void aViewsImpressionIsReportedOnceUntilARefreshClearsItsCacheAndNoneWhileTheTabIsHidden() throws Exception {
        ViewBase item = view(null);
        item.setUbtImpressionData("{\"vv_tracking_cache_key\":\"dd.item.9\",\"pageSection\":\"daily_discover\",\"targetType\":\"dd_item\"}");
        // The first exposure reports and returns true. The second returns false because the cache
        // key dd.item.9 marks it as already seen.
        assertTrue(item.exposure());
        assertFalse(item.exposure());
        assertNotNull(waitFor(target("impression", "dd_item")));

        BusSupport bus = engine.getTangramEngine().getService(BusSupport.class);
        Event refresh = new Event();
        refresh.type = "onDDAutoRefreshTriggered";
        // The auto-refresh event clears the impression cache, so the same view can report again.
        bus.post(refresh);
        assertTrue(item.exposure());

        Event hidden = new Event();
        hidden.type = "onHomeTabVisibilityChanged";
        // The bus carries arguments as strings, so visibility is given as "false" rather than a
        // boolean.
        hidden.args.put("visible", "false");
        bus.post(hidden);
        Event refreshAll = new Event();
        refreshAll.type = "onHomeTabRefreshTriggered";
        bus.post(refreshAll);
        // While the tab is hidden, exposure returns false even after a full refresh.
        assertFalse(item.exposure());
    }

    @Test
    public void aVideoStartOfTheFeedIsLoggedAsAVideoOrAnotherCardsVideo() throws Exception {
        ViewBase video = view("{\"location\":4}");
        // UBT operation data is keyed by operation name, and the logged event takes that name as
        // its operation.
        video.setUbtOperationData("{\"video_start\":{\"pageSection\":\"daily_discover\",\"targetType\":\"video\"}}");
        ViewBase card = view(null);
        card.setUbtOperationData("{\"video_end\":{\"pageSection\":\"daily_discover\",\"targetType\":\"item_card\"}}");
        assertTrue(context.getEventManager().emitEvent(10, EventData.obtainData(context, video)));
        assertTrue(context.getEventManager().emitEvent(11, EventData.obtainData(context, card)));

        JsonObject start = waitFor(target("video_start", "video")).getInfo().getData();
        // A view with location 4 keeps it and has is_other false. A view with no location gets -1
        // and is_other true, as the item_card event shows.
        assertEquals(4, start.get("location").getAsInt());
        assertFalse(start.get("is_other").getAsBoolean());
        JsonObject end = waitFor(target("video_end", "item_card")).getInfo().getData();
        assertEquals(-1, end.get("location").getAsInt());
        assertTrue(end.get("is_other").getAsBoolean());
    }
}
