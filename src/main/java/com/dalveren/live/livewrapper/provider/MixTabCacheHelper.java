package com.dalveren.live.livewrapper.provider;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.dalveren.live.livewrapper.LiveServiceLocator;
import com.dalveren.live.livewrapper.LiveWrapperConfig;
import com.dalveren.live.livewrapper.defaultlivetab.DefaultLiveTabHelper;
import com.dalveren.live.livewrapper.mixtab.data.BizType;
import com.dalveren.live.livewrapper.network.NetworkResponse;
import com.dalveren.live.livewrapper.network.preload.CachedSessionList;
import com.dalveren.live.livewrapper.network.preload.LiveSessionItem;
import com.dalveren.sdk.util.json.JsonParser;
import com.dalveren.sz.bizcommon.logger.BizLogger;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouItem;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouResponseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MixTabCacheHelper {

    /**
     * Only successful responses (code 0) with a payload that serialises to non-empty JSON replace
     * the cache. Every error is swallowed, so a failed save leaves the previous cache in place.
     */
    public static void saveResponseToCache(NetworkResponse networkResponse) {
        try {
            if (networkResponse == null || networkResponse.code != 0) {
                return;
            }
            Object obj = networkResponse.data;
            if (obj == null) {
                return;
            }

            String json = JsonParser.toJson(obj);
            if (TextUtils.isEmpty(json)) {
                return;
            }

            LiveWrapperConfig config = LiveServiceLocator.getInstance().getConfig();
            if (config != null) {
                config.mixTabCache.set(json);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * An empty string stands for "no cache". A missing config makes this a no-op.
     */
    public static void clearCache() {

        LiveWrapperConfig config = DefaultLiveTabHelper.getConfig();
        if (config == null) {
            return;
        }
        try {
            config.mixTabCache.set("");
        } catch (Throwable unused) {
        }
    }

    /**
     * Collects the session ids of the LIVE items so the server can see what the client already
     * holds. Returns null when there are none or when parsing fails; a null list also lands in the
     * catch.
     */
    public static JsonElement getCacheSessions(Long timestamp, List list) {
        try {
            ArrayList<Long> sessionIds = new ArrayList<>();
            for (MixTabForYouItem mixTabForYouItem : (List<MixTabForYouItem>) list) {
                if (mixTabForYouItem != null && mixTabForYouItem.getBizType() == BizType.LIVE.getCode()) {
                    LiveSessionItem sessionItem = (LiveSessionItem) JsonParser.fromJson(mixTabForYouItem.getBizData(), LiveSessionItem.class);
                    sessionIds.add(Long.valueOf(sessionItem.getSessionId()));
                }
            }
            if (sessionIds.isEmpty()) {
                return null;
            }
            CachedSessionList cachedSessionList = new CachedSessionList(sessionIds, timestamp);
            cachedSessionList.toString();
            return JsonParser.toJsonTree(cachedSessionList);
        } catch (Throwable th) {
            BizLogger.error(th, "getCacheSessions!!!");
            return null;
        }
    }

    public static int getFirstItemBizType(MixTabForYouResponseEntity mixTabForYouResponseEntity) {
        try {
            return ((MixTabForYouItem) mixTabForYouResponseEntity.getList().get(0)).getBizType();
        } catch (Throwable th) {
            BizLogger.error(th, "getFirstItemBizType");
            return 0;
        }
    }

    /**
     * The default lifetime is 43200 s, which is 12 hours or 43,200,000 ms, used when the config is
     * missing or not positive. A local timestamp in the future, which happens if the clock moved
     * back, also counts as expired.
     */
    public static boolean isCacheExpired(MixTabForYouResponseEntity mixTabForYouResponseEntity) {
        LiveWrapperConfig config = DefaultLiveTabHelper.getConfig();
        int seconds = 0;
        try {
            seconds = config.cacheExpireSeconds.get();
        } catch (Throwable unused) {
        }
        long expireMillis = ((long) (seconds > 0 ? seconds : 43200)) * 1000;
        long elapsed = System.currentTimeMillis() - mixTabForYouResponseEntity.getLocalTimestamp();
        return elapsed < 0 || elapsed > expireMillis;
    }

    /**
     * The second argument is the fresh entity and the response carries the cached one. Cached LIVE
     * items are kept only if the fresh list still has their bizId, and they take the fresh
     * recommendation. Non-LIVE fresh items pass through unchanged.
     */
    public static void mergeCachedItems(NetworkResponse networkResponse, MixTabForYouResponseEntity mixTabForYouResponseEntity) {
        if (mixTabForYouResponseEntity == null) {
            return;
        }
        if (networkResponse == null) {
            return;
        }
        Object obj = networkResponse.data;
        if (obj == null) {
            return;
        }
        if (!(obj instanceof MixTabForYouResponseEntity)) {
            return;
        }

        MixTabForYouResponseEntity cachedEntity = (MixTabForYouResponseEntity) obj;
        if (cachedEntity.getCached()) {
            List<MixTabForYouItem> freshItems = mixTabForYouResponseEntity.getList();
            List<MixTabForYouItem> list = cachedEntity.getList();
            if (list != null && !list.isEmpty()) {
                ArrayList mergedItems = new ArrayList();
                // freshItems is not null-checked, so a fresh entity with no list throws
                // NullPointerException here.
                for (MixTabForYouItem mixTabForYouItem : freshItems) {
                    if (mixTabForYouItem.getBizType() == BizType.LIVE.getCode()) {
                        for (MixTabForYouItem cachedItem : list) {
                            // If a bizId occurs more than once in the cached list, every match is
                            // added, which can duplicate an item.
                            if (mixTabForYouItem.getBizId().equals(cachedItem.getBizId())) {
                                mixTabForYouItem.getRecommendation();
                                cachedItem.setRecommendation(mixTabForYouItem.getRecommendation());
                                mergedItems.add(cachedItem);
                            }
                        }
                    } else {
                        mergedItems.add(mixTabForYouItem);
                    }
                }
                mergedItems.toString();
                list = mergedItems;
            }
            // If the merge produced nothing, the cached list is left untouched rather than set to
            // empty.
            if (list != null && !list.isEmpty()) {
                cachedEntity.setList(list);
                networkResponse.data = cachedEntity;
            }
        }
        Objects.toString(networkResponse.data);
    }

    /**
     * The default live freshness window is 60 s. A response older than that, or timestamped in the
     * future, keeps only its video items.
     */
    public static void filterVideoItems(MixTabForYouResponseEntity mixTabForYouResponseEntity) {
        List<MixTabForYouItem> list = mixTabForYouResponseEntity.getList();
        boolean expired = true;
        int seconds = 0;

        LiveWrapperConfig config = DefaultLiveTabHelper.getConfig();
        if (config != null) {
            try {
                seconds = config.liveStaleSeconds.get();
            } catch (Throwable unused) {
            }
        }
        long staleMillis = ((long) (seconds > 0 ? seconds : 60)) * 1000;
        long elapsed = System.currentTimeMillis() - mixTabForYouResponseEntity.getLocalTimestamp();

        if (elapsed >= 0 && elapsed <= staleMillis) {
            expired = false;
        }
        // Keep only video items once the response is too old to play live items
        if (list != null && list.size() >= 2 && expired) {
            ArrayList<MixTabForYouItem> videoItems = new ArrayList<>();
            for (MixTabForYouItem item : list) {
                if (item.getBizType() == BizType.VIDEO.getCode()) {
                    videoItems.add(item);
                }
            }
            mixTabForYouResponseEntity.setList(videoItems);
        }
    }

    /**
     * Stamps the response with the current time and the refresh interval in milliseconds, for
     * example 60 s giving 60000. A missing config falls back to 60 s through the catch.
     */
    public static void updateCacheTimestamp(NetworkResponse response) {
        if (response == null || response.data == null || !(response.data instanceof MixTabForYouResponseEntity)) {
            return;
        }

        LiveWrapperConfig config = DefaultLiveTabHelper.getConfig();
        int seconds = 0;
        try {
            seconds = config.nextIntervalSeconds.get();
        } catch (Throwable unused) {
        }
        int intervalMillis = (seconds > 0 ? seconds : 60) * 1000;
        ((MixTabForYouResponseEntity) response.data).setLocalTimestamp(System.currentTimeMillis());
        ((MixTabForYouResponseEntity) response.data).setNextInterval(intervalMillis);
    }
}
