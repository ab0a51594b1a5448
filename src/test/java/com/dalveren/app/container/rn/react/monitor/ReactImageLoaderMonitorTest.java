/*
 * Drives the product page's item image monitor through its tasks against a real view tree: an item
 * view is bound, its image load, draw and fade are reported, and layout events from a
 * ViewBoundsObserver decide whether the item is on screen. Once an item is both visible and faded,
 * its data is queued and sent as custom event 9070 once the waiting number of items is reached.
 * The custom event API in ServiceRouter is swapped for a recorder that writes into events, and
 * restored afterwards. Tests read pendingItems, loadedKeys, viewItems and reportQueue directly to
 * check the monitor's state between steps.
 */
package com.dalveren.app.container.rn.react.monitor;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.app.container.rn.data.ItemLoadMonitorData;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.core.servicerouter.data.ServiceEntry;
import com.dalveren.luban.api.ICustomEventApi;
import com.dalveren.luban.api.custom.ICustomEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product page's item image monitor: item views bound, their image loads and fades, the list's
 * layout events that see them on screen, and the batched custom event 9070.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactImageLoaderMonitorTest {
    /**
     * The tests expect type 2 and index 3 to be read from this key's tags; a key without them
     * gives "unknown" and -1, as the binding test shows.
     */
    private static final String KEY = "https://cf.example/file_type_2_index_3_mainpic";

    /** Each reported event's id and dimensions. */
    private final List<List<String>> events = new ArrayList<>();
    /**
     * The registration found before the test, put back in tearDown so other tests keep their event
     * API.
     */
    private ServiceEntry savedApi;
    private FrameLayout list;
    private View item;
    /**
     * Captured when the monitor's observer is built; layoutEvent calls it to stand in for a layout
     * pass of the list.
     */
    private Function4 layoutCallback;

    @Before
    public void setUp() {
        savedApi = ServiceRouter.getServices().get(ICustomEventApi.class);
        // Every event the monitor creates is a RecordedEvent, so its reports land in events.
        ServiceRouter.register(ICustomEventApi.class, (ICustomEventApi) eventId -> new RecordedEvent(eventId));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        list = new FrameLayout(page);
        item = new View(page);
        // The list is 2000 px tall and the item 300 px; the looper is idled so layout runs and
        // getLocationInWindow gives real positions before moveItemTo uses them.
        list.addView(item, new FrameLayout.LayoutParams(1000, 300));
        page.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2000));
        shadowOf(Looper.getMainLooper()).idle();
        // Each test starts with the item's top at 1950, which the monitor does not count as
        // visible.
        moveItemTo(1950);
    }

    @After
    public void tearDown() {
        if (savedApi != null) {
            ServiceRouter.getServices().put(ICustomEventApi.class, savedApi);
        } else {
            ServiceRouter.getServices().remove(ICustomEventApi.class);
        }
    }

    /**
     * waitingNumber is how many items a batch collects before one event is sent; filterCount sets
     * which layout events are checked, where 1 checks every one and 2 checks the first and then
     * every second.
     */
    private ReactImageLoaderMonitor monitor(boolean enabled, int waitingNumber, int filterCount) {
        // The lambda receives the observer's layout callback and keeps it, so the test fires
        // layout passes by hand.
        ViewBoundsObserver observer = new ViewBoundsObserver(list, callback -> {
            layoutCallback = callback;
            return Unit.INSTANCE;
        });
        return new ReactImageLoaderMonitor("PDP", "PDP_YMAL", enabled, waitingNumber, filterCount, 100, 300,
                new WeakReference<>(observer));
    }

    /** Puts the item's top at the given y in the window. */
    private void moveItemTo(int top) {
        int[] listLocation = new int[2];
        list.getLocationInWindow(listLocation);
        // Translation is relative to the list, so the list's window y is subtracted: with the list
        // at 100, moveItemTo(500) sets a translation of 400.
        item.setTranslationY(top - listLocation[1]);
    }

    private void layoutEvent() {
        layoutCallback.invoke(0, 0, 0, 0);
    }

    private void bind(ReactImageLoaderMonitor monitor, String key, String suffix) {
        // Binding goes through runSafely like every other task, so a disabled monitor never runs
        // it; the key is passed twice.
        monitor.runSafely(new ItemInitTask(monitor, key, key, suffix, new WeakReference<>(item)));
    }

    /** The image loads and is drawn; its fade of 100 ms then runs out. */
    private void loadAndFade(ReactImageLoaderMonitor monitor) {
        // The 40 ms sleep keeps the load time above zero, and idling the looper for 150 ms lets
        // the 100 ms fade end, which is when a visible item is reported.
        monitor.runSafely(new ImageLoadStartTask(monitor, KEY, 100));
        SystemClock.sleep(40);
        monitor.runSafely(new ImageLoadSuccessTask(monitor, KEY));
        monitor.runSafely(new ImageDrawStartTask(monitor, KEY));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    @Test
    public void aVisibleItemIsReportedWhenItsImageFadeEnds() {
        ReactImageLoaderMonitor monitor = monitor(true, 1, 1);
        bind(monitor, KEY, "_RN63");
        // Bind and visibility are 20 ms apart, so the startTimeStamp check shows the start is the
        // layout that saw the item, not the bind.
        SystemClock.sleep(20);
        moveItemTo(500);
        layoutEvent();
        long visibleAt = SystemClock.uptimeMillis();

        loadAndFade(monitor);

        // An event's dimensions are its id, the JSON payload, then the page name given to the
        // monitor.
        assertEquals(1, events.size());
        List<String> event = events.get(0);
        assertEquals("9070", event.get(0));
        assertEquals("PDP", event.get(2));
        String json = event.get(1);
        assertTrue(json, json.contains("\"itemCode\":\"2_RN63\""));
        assertTrue(json, json.contains("\"index\":3"));
        assertTrue(json, json.contains("\"startTimeStamp\":" + visibleAt));
        assertTrue(json, json.contains("\"fadeDuration\":100"));
        assertTrue(monitor.loadedKeys.contains(KEY));
        assertTrue(monitor.pendingItems.isEmpty());
    }

    @Test
    public void anItemFadedOffScreenIsReportedOnTheFirstCheckedLayoutThatShowsIt() {
        ReactImageLoaderMonitor monitor = monitor(true, 1, 2);
        bind(monitor, KEY, "_RN63");
        layoutEvent(); // checked: below the visible area (it ends 100 dp above the bottom)
        // Faded while off screen: nothing is reported and the item stays pending until a checked
        // layout shows it.
        loadAndFade(monitor);
        assertTrue(events.isEmpty());
        assertTrue(monitor.pendingItems.containsKey(KEY));

        moveItemTo(500);
        layoutEvent(); // every second event is checked: skipped
        assertTrue(events.isEmpty());
        layoutEvent();

        assertEquals(1, events.size());
        assertTrue(monitor.loadedKeys.contains(KEY));
    }

    @Test
    public void anItemScrolledAboveTheListIsNoLongerWatched() {
        ReactImageLoaderMonitor monitor = monitor(true, 1, 1);
        bind(monitor, KEY, "_RN63");
        // A card only a little above the list is still on screen and stays watched.
        moveItemTo(-50);
        layoutEvent();
        assertEquals(1, monitor.viewItems.size());

        // At -400 the whole 300 px item is above the list, so it leaves viewItems and its pending
        // entry records the scroll-out time; with no sleep in between, that equals the current
        // uptime.
        moveItemTo(-400);
        layoutEvent();

        assertTrue(monitor.viewItems.isEmpty());
        assertEquals(SystemClock.uptimeMillis(), monitor.pendingItems.get(KEY).getScrollOutScreenTimeStamp());
    }

    @Test
    public void batchesWaitForTheWaitingNumberAndTimesRunFromShowingToFadeEnd() {
        ReactImageLoaderMonitor monitor = monitor(true, 2, 1);
        // The expected times fit 1500 - 1000 = 500 for loading and 1500 - 1200 = 300 for loading
        // after scrolling out.
        ItemLoadMonitorData scrolledOut = new ItemLoadMonitorData("2_RN63", "a", 900L, 1000L, 0L, 0L, 1500L, 1200L,
                "PDP_YMAL", 0L, 0L, 0, 1, false, 0);
        monitor.runSafely(new ReportMonitorDataTask(scrolledOut, monitor));
        // With a waiting number of 2, the first item is only queued.
        assertTrue(events.isEmpty());
        assertEquals(500L, scrolledOut.getLoadingTime());
        assertEquals(300L, scrolledOut.getScreenOutLoadTime());

        ItemLoadMonitorData endedBeforeStart = new ItemLoadMonitorData("2_RN63", "b", 900L, 1000L, 0L, 0L, 950L, 0L,
                "PDP_YMAL", 0L, 0L, 0, 2, false, 0);
        monitor.runSafely(new ReportMonitorDataTask(endedBeforeStart, monitor));
        // Its end, 950, is before its start, 1000, so both times are 0 rather than negative.
        assertEquals(0L, endedBeforeStart.getLoadingTime());
        assertEquals(0L, endedBeforeStart.getScreenOutLoadTime());

        // The second item completes the batch: one event carries both items and the queue is left
        // empty.
        assertEquals(1, events.size());
        assertTrue(events.get(0).get(1).contains("\"imageUrl\":\"a\""));
        assertTrue(events.get(0).get(1).contains("\"imageUrl\":\"b\""));
        assertTrue(monitor.reportQueue.isEmpty());
    }

    @Test
    public void aFailedLoadEndsTrackingWithoutAReport() {
        ReactImageLoaderMonitor monitor = monitor(true, 1, 1);
        bind(monitor, KEY, "_RN63");
        // A failure marks the key as loaded and drops its pending entry; the later bind of the
        // same key is then not tracked or reported.
        monitor.runSafely(new ImageLoadFailTask(monitor, KEY));
        assertTrue(monitor.loadedKeys.contains(KEY));
        assertTrue(monitor.pendingItems.isEmpty());

        bind(monitor, KEY, "_RN63");
        moveItemTo(500);
        layoutEvent();
        loadAndFade(monitor);

        assertTrue(monitor.pendingItems.isEmpty());
        assertTrue(events.isEmpty());
    }

    @Test
    public void theItemCodeAndIndexComeFromTheImageTagAndTheFirstBindStays() {
        ReactImageLoaderMonitor monitor = monitor(true, 1, 1);
        bind(monitor, "https://cf.example/file", "_RN73");
        // Without type and index tags the item code is "unknown" plus the suffix and the index -1;
        // the start time stays 0 until the item is seen.
        ItemLoadMonitorData plain = monitor.pendingItems.get("https://cf.example/file");
        assertEquals("unknown_RN73", plain.getItemCode());
        assertEquals(-1, plain.getIndex());
        assertEquals(0L, plain.getStartTimeStamp());

        SystemClock.sleep(10);
        // A second bind of a key already pending keeps the first entry, suffix included.
        bind(monitor, "https://cf.example/file", "_RN63");
        assertEquals(plain, monitor.pendingItems.get("https://cf.example/file"));
        assertEquals("unknown_RN73", monitor.pendingItems.get("https://cf.example/file").getItemCode());
    }

    @Test
    public void aDisabledMonitorRunsNothingAndAnEnabledOneKeepsErrorsInside() {
        ReactImageLoaderMonitor disabled = monitor(false, 1, 1);
        bind(disabled, KEY, "_RN63");
        // The bind task never ran, so nothing is pending.
        assertNull(disabled.pendingItems.get(KEY));

        ReactImageLoaderMonitor enabled = monitor(true, 1, 1);
        // The exception is caught inside runSafely, and the monitor still runs the next task.
        enabled.runSafely(() -> {
            throw new IllegalStateException("broken item");
        });
        bind(enabled, KEY, "_RN63");
        assertFalse(enabled.pendingItems.isEmpty());
    }

    /** A custom event that records its id and dimensions when reported. */
    private final class RecordedEvent implements ICustomEvent {
        private final List<String> dimensions = new ArrayList<>();

        RecordedEvent(int eventId) {
            dimensions.add(String.valueOf(eventId));
        }

        @Override public ICustomEvent putDimension(String dimension) {
            dimensions.add(dimension);
            return this;
        }

        @Override public ICustomEvent putDimensions(List<String> values) {
            dimensions.addAll(values);
            return this;
        }

        @Override public ICustomEvent putValue(double value) {
            return this;
        }

        @Override public ICustomEvent putValues(List<Double> values) {
            return this;
        }

        @Override public void report() {
            events.add(dimensions);
        }

        @Override public void reportImmediately() {
            events.add(dimensions);
        }
    }
}
