/*
 * Tests RnBundleDownloadChecker.onBundleQueryResult against the static maps of RNBundleManager.
 * bundleExistMap marks bundles known to be present, and downloadStatusMap and downloadCountMap
 * track downloads per bundle name. The query helper builds a successful addon result for one
 * bundle with a given status; in these tests, status 1 counts as present and status 0 as missing.
 * The after hook clears the maps and the download toggle, since all of them are static.
 */
package com.dalveren.live.livewrapper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.dynamicfeatures.proto.BundleStatusResult;
import com.dalveren.live.livewrapper.abtest.ToggleRemoteManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The live React bundle check: a present bundle is noted, a missing one downloaded within three attempts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RnBundleDownloadCheckerTest {

    private static AddonResult<BundleStatusResult> query(String name, int status) {
        return AddonResult.success(new BundleStatusResult(List.of(new BundleStatusResult.BundleStatus(name, status))));
    }

    @After
    public void reset() {
        ToggleRemoteManager.rnBundleDownloadEnabled = false;
        RNBundleManager.bundleExistMap.clear();
        RNBundleManager.downloadStatusMap.clear();
        RNBundleManager.downloadCountMap.clear();
    }

    @Test
    public void aPresentBundleIsNotedAndAMissingOneDownloadedOnlyWhenAllowed() {
        // Status 1 marks the bundle present without any download.
        new RnBundleDownloadChecker("live", true).onBundleQueryResult(query("live", 1));
        assertTrue(RNBundleManager.bundleExistMap.get("live"));

        // Status and count are both seeded at 0 before the check reads them.
        RNBundleManager.downloadStatusMap.put("feed", 0);
        RNBundleManager.downloadCountMap.put("feed", 0);
        new RnBundleDownloadChecker("feed", true).onBundleQueryResult(query("feed", 0));
        // With the download toggle off, a missing bundle is left unrecorded.
        assertNull(RNBundleManager.bundleExistMap.get("feed"));

        ToggleRemoteManager.rnBundleDownloadEnabled = true;
        // With the toggle on, the download runs: the bundle is marked present, its status becomes
        // 2 and its count becomes 1.
        new RnBundleDownloadChecker("feed", true).onBundleQueryResult(query("feed", 0));
        assertTrue(RNBundleManager.bundleExistMap.get("feed"));
        assertEquals(2, (int) RNBundleManager.downloadStatusMap.get("feed"));
        assertEquals(1, (int) RNBundleManager.downloadCountMap.get("feed"));
    }

    @Test
    public void aBundleIsDownloadedAtMostThreeTimes() {
        ToggleRemoteManager.rnBundleDownloadEnabled = true;
        RNBundleManager.downloadCountMap.put("feed", 0);
        // The status is reset to 0 each round so that only the count stops further downloads; five
        // rounds end at a count of 3.
        for (int i = 0; i < 5; i++) {
            RNBundleManager.downloadStatusMap.put("feed", 0);
            new RnBundleDownloadChecker("feed", true).onBundleQueryResult(query("feed", 0));
        }
        assertEquals(3, (int) RNBundleManager.downloadCountMap.get("feed"));
    }
}
