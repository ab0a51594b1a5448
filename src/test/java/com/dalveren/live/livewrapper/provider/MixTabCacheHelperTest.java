/*
 * Tests the static operations of MixTabCacheHelper on the for-you answer. It covers saving the
 * answer as JSON into the config's mixTabCache and stamping its time. It covers checking the
 * answer's age against 12 hours or against cacheExpireSeconds. It also covers dropping items by
 * biz_type, merging a cached answer with a fresh one, and building the session record. Saving and
 * expiry read the static DefaultLiveTabHelper.config, which the after hook clears.
 */
package com.dalveren.live.livewrapper.provider;

import com.dalveren.live.livewrapper.LiveWrapperConfig;
import com.dalveren.live.livewrapper.defaultlivetab.DefaultLiveTabHelper;
import com.dalveren.live.livewrapper.network.NetworkResponse;
import com.dalveren.sdk.util.JsonParser;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouItem;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouResponseEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MixTabCacheHelperTest {

    @After
    public void clear() {
        DefaultLiveTabHelper.config = null;
    }

    private static MixTabForYouResponseEntity entity(String json) {
        return JsonParser.INSTANCE.fromJson(json, MixTabForYouResponseEntity.class);
    }

    /**
     * Each item becomes bizId:recommendation and the items are joined by commas, so order,
     * identity and recommendation are checked in one string; a missing recommendation prints as
     * "null".
     */
    private static String ids(MixTabForYouResponseEntity entity) {
        List<String> ids = new ArrayList<>();
        for (MixTabForYouItem item : entity.getList()) {
            ids.add(item.getBizId() + ":" + item.getRecommendation());
        }
        return String.join(",", ids);
    }

    @Test
    public void aSavedAnswerExpiresAfterTwelveHoursOrItsSettingAndOldLiveItemsDrop() {
        LiveWrapperConfig config = new LiveWrapperConfig();
        DefaultLiveTabHelper.config = config;
        NetworkResponse<MixTabForYouResponseEntity> response = new NetworkResponse<>();
        response.data = entity("{\"list\":[{\"biz_type\":1,\"biz_id\":\"a\"},{\"biz_type\":2,\"biz_id\":\"v\"}]}");
        MixTabCacheHelper.saveResponseToCache(response);
        assertTrue(config.mixTabCache.get().contains("\"biz_id\":\"a\""));
        MixTabCacheHelper.updateCacheTimestamp(response);

        MixTabForYouResponseEntity saved = response.data;
        assertFalse(MixTabCacheHelper.isCacheExpired(saved));
        // 43,201,000 ms is 12 hours (43,200 s) plus one second, just past the default limit.
        saved.setLocalTimestamp(System.currentTimeMillis() - 43_201_000L);
        assertTrue(MixTabCacheHelper.isCacheExpired(saved));
        // A setting of 50,000 s, about 13.9 hours, replaces the default, so the same age counts as
        // fresh again.
        config.cacheExpireSeconds.set(50_000);
        assertFalse(MixTabCacheHelper.isCacheExpired(saved));

        // The biz_type 1 item "a" is removed and the biz_type 2 item "v" is kept.
        MixTabCacheHelper.filterVideoItems(saved);
        assertEquals("v:null", ids(saved));
    }

    @Test
    public void cachedLiveItemsStayOnlyWhileTheFreshAnswerHoldsThemAndTakeItsRecommendation() {
        NetworkResponse<MixTabForYouResponseEntity> cached = new NetworkResponse<>();
        cached.data = entity("{\"cached\":true,\"list\":[{\"biz_type\":1,\"biz_id\":\"a\",\"recommendation\":\"old\"},"
                + "{\"biz_type\":1,\"biz_id\":\"b\"}]}");
        MixTabForYouResponseEntity fresh = entity("{\"list\":[{\"biz_type\":2,\"biz_id\":\"v\"},"
                + "{\"biz_type\":1,\"biz_id\":\"a\",\"recommendation\":\"new\"}]}");
        // Cached "b" drops because the fresh answer lacks it. Cached "a" stays and takes the fresh
        // "new" recommendation. The order follows the fresh list, so the result is "v:null,a:new".
        MixTabCacheHelper.mergeCachedItems(cached, fresh);
        assertEquals("v:null,a:new", ids(cached.data));
        // Only the biz_type 1 item adds its session_id, read from the JSON string in its biz_data.
        // The biz_type 2 item has no biz_data and adds nothing. The timestamp is the 5 passed in.
        assertEquals("{\"session_ids\":[7],\"timestamp\":5}", MixTabCacheHelper.getCacheSessions(5L,
                entity("{\"list\":[{\"biz_type\":1,\"biz_data\":\"{\\\"session_id\\\":7}\"},{\"biz_type\":2}]}").getList()).toString());
    }
}
