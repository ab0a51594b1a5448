/*
 * Seeds the tracker's cache with a two-entry blacklist, one entry for this app's id and one for
 * the next id. It then loads the list through the handler's singleton and checks which lookups it
 * forbids.
 */
package com.dalveren.shopeetracker.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.data.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tracker's blacklist, loaded from the tracker's cache once the app's start has set the tracker
 * up: only this app's entries count, each an operation, page, sub-page and type (missing parts empty).
 */
@RunWith(RobolectricTestRunner.class)
public class UbtaBlackListHandlerTest {
    @Test
    public void theCachedListIsLoadedAndKeepsOnlyThisAppsEntries() {
        int appId = ShopeeTracker.getInstance().getTrackingMeta().appId;
        CacheManager.setSPString("UBTA_BLACK_LIST_VALUE", "{\"version\":\"3\",\"data\":["
                + "{\"ai\":" + appId + ",\"o\":\"click\",\"pt\":\"home\",\"tt\":\"banner\"},"
                + "{\"ai\":" + (appId + 1) + ",\"o\":\"view\",\"pt\":\"home\"}]}");
        // Stored beside the list, equal to the list's own version field.
        CacheManager.setSPString("UBTA_BLACK_LIST_VERSION", "3");

        UbtaBlackListHandler.INSTANCE.initBlackList();

        // The null sub-page matches the entry's absent sub-page. The same lookup with "sub" is
        // allowed, and the view entry belongs to appId + 1, so it forbids nothing here.
        assertTrue(UbtaBlackListHandler.INSTANCE.checkIfForbidden("click", "home", null, "banner"));
        assertFalse(UbtaBlackListHandler.INSTANCE.checkIfForbidden("click", "home", "sub", "banner"));
        assertFalse(UbtaBlackListHandler.INSTANCE.checkIfForbidden("view", "home", null, null));
    }
}
