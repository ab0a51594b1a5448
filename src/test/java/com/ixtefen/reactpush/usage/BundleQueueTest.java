/*
 * Tests how BundleQueue records loaded bundle names per day in the rn_bundle_lru MMKV store, trims
 * the store to the newest days, and parses its JSON config. MMKV runs on ShadowMMKV. Setup clears
 * the shadow's stores and BundleQueue.queueStore, then installs a config that is enabled with size
 * 2, and only after that opens the store the tests read.
 */
package com.ixtefen.reactpush.usage;

import com.ixtefen.reactpush.Fixture;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.util.TaskExecutor;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class BundleQueueTest {
    private MMKV store;

    @Before
    public void setUp() {
        Fixture.install();
        ShadowMMKV.stores.clear();
        // Clearing queueStore keeps BundleQueue from holding an MMKV from an earlier test, whose
        // shadow store the line above just dropped.
        BundleQueue.queueStore = null;
        // size is given as the string "2" and still parses to 2, which the config test checks.
        ReactPush.AppConfig = BundleQueue.Config.parse("{\"enabled\":true,\"size\":\"2\"}");
        store = MMKV.mmkvWithID("rn_bundle_lru", MMKV.MULTI_PROCESS_MODE);
    }

    @Test
    public void loadedBundleIsRecordedUnderToday() throws Exception {
        BundleQueue.recordLoad("home", "base", "rn63_bundle_loaded");
        BundleQueue.recordLoad("cart", "base", "rn63_bundle_loaded");
        // Waiting up to 5 s for an empty task on EXECUTOR lets the writes recordLoad queued run
        // first, which holds only if EXECUTOR runs tasks in submission order.
        TaskExecutor.EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
        // Today's date as yyyy-MM-dd in the default time zone, the same form as the day keys
        // writeDate uses.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals("[\"home\",\"cart\"]", store.decodeString(today, null));
    }

    @Test
    public void onlyTheNewestDaysAreKeptAndBadKeysDropped() {
        store.encode("2024-01-01", "[\"a\"]");
        store.encode("2024-01-02", "[\"b\"]");
        store.encode("junk", "[\"c\"]");
        // With limit 2 and new day 2024-01-03, the oldest day 2024-01-01 and the undated key junk
        // are removed; the keys come back sorted because ShadowMMKV keeps them in a TreeMap.
        BundleQueue.writeDate(store, Arrays.asList("d"), "2024-01-03", 2);
        assertArrayEquals(new String[] {"2024-01-02", "2024-01-03"}, store.allKeys());
        // A day older than every kept day is not written when the queue is full.
        BundleQueue.writeDate(store, Arrays.asList("e"), "2023-12-31", 2);
        assertArrayEquals(new String[] {"2024-01-02", "2024-01-03"}, store.allKeys());
    }

    @Test
    public void configParsesToDisabledOnBadInput() {
        assertEquals(2, ReactPush.AppConfig.size);
        // Each bad input yields a disabled config: null, empty, truncated JSON, a non-boolean
        // enabled, and size 0.
        for (String bad : new String[] {null, "", "{", "{\"enabled\":\"yes\"}", "{\"enabled\":true,\"size\":0}"}) {
            assertFalse(BundleQueue.Config.parse(bad).enabled);
        }
        // Enabled with no size gives the default size 7.
        assertEquals(7, BundleQueue.Config.parse("{\"enabled\":true}").size);
    }
}
