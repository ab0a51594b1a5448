/*
 * Takes one for-you answer, spreads a successful one to the in-memory cache, storage and prefetch,
 * and always hands the outcome on to MixTabPreloadRunnable.
 */
package com.dalveren.live.livewrapper.network.preload;

import com.dalveren.live.livewrapper.LiveServiceLocator;
import com.dalveren.live.livewrapper.network.NetworkResponse;
import com.dalveren.live.livewrapper.provider.MixTabCacheHelper;
import com.dalveren.live.livewrapper.provider.PrefetchAutoLandingTask;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouItem;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouResponseEntity;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * A for-you answer of the cold start's preload: a successful one becomes the mix tab's live feed
 * cache, is stored for the next start and handed to the video prefetch; then the request is
 * finished with its first item (none on a failed or empty answer).
 */
public class PreloadSuccessConsumer implements Consumer<NetworkResponse<MixTabForYouResponseEntity>> {
    public final String from;

    public PreloadSuccessConsumer(String from) {
        this.from = from;
    }

    @Override
    public void accept(NetworkResponse<MixTabForYouResponseEntity> response) {
        MixTabForYouItem first = null;
        // Code 0 with a payload is enough to replace the cache, store the answer and prefetch,
        // even when the list is empty. Only picking a first item needs a non-empty list.
        if (response != null && response.code == 0 && response.data != null) {
            LiveServiceLocator.liveFeedCache = response.data;
            MixTabCacheHelper.saveResponseToCache(response);
            new PrefetchAutoLandingTask(response).invoke();
            List<MixTabForYouItem> list = response.data.getList();
            if (list != null && !list.isEmpty()) {
                first = list.get(0);
            }
        }
        // Runs for every answer. For example, code 3 stores nothing and passes null, while code 0
        // with items a and b passes a.
        new MixTabPreloadRunnable(first).run();
    }
}
