/*
 * Drives the shared BusinessParamsTracker singleton through magic and filter changes and records
 * every parameter snapshot its listener receives. Magic ids arrive as strings and are kept as an
 * int in static state, and filter ids go into EffectInfoStore's map. Because that state is shared,
 * the listener is removed in finally so it cannot leak into other tests.
 */
package com.dalveren.sz.mediasdk.live.camera.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.sz.mediasdk.live.commandpipeline.EffectInfoStore;
import com.dalveren.sz.sspcamera.SSPCameraBussinessParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessParamsTrackerTest {

    @Test
    public void staleMagicRemovalKeepsTheNewerOneAndFilterChangesReachListeners() {
        BusinessParamsTracker tracker = BusinessParamsTracker.INSTANCE;
        List<SSPCameraBussinessParam> heard = new ArrayList<>();
        BusinessParamsTracker.BusinessParamsListener listener = heard::add;
        BusinessParamsTracker.registerListener(tracker, listener, false, 0, null);
        try {
            tracker.onAddMagic("12");
            // Removing an id that is not the current magic leaves 12 in place.
            tracker.onRemoveMagic("7");
            assertEquals(12, BusinessParamsTracker.magicId);
            tracker.onRemoveMagic("12");
            assertEquals(0, BusinessParamsTracker.magicId);

            tracker.setFilterId("5");
            assertEquals("5", ((EffectInfoStore.FilterInfo) EffectInfoStore.infoMap.get("filterInfo")).id);
            // A non-numeric filter id removes the filter entry instead of storing it.
            tracker.setFilterId("bad");
            assertNull(EffectInfoStore.infoMap.get("filterInfo"));

            // Five calls yield four snapshots. The two filter changes are the last two, and the
            // unparseable id is reported as filter 0.
            assertEquals(4, heard.size());
            assertEquals(5, heard.get(2).useFilter);
            assertEquals(0, heard.get(3).useFilter);
        } finally {
            tracker.unregisterBusinessParamsUpdateListener(listener);
        }
    }
}
