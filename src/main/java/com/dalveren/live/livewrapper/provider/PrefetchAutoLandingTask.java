package com.dalveren.live.livewrapper.provider;

import com.dalveren.live.livewrapper.mixtab.data.BizType;
import com.dalveren.live.livewrapper.network.NetworkResponse;
import com.dalveren.live.livewrapper.utils.ReflectionUtils;
import com.dalveren.sz.bizcommon.logger.BizLogger;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouItem;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouResponseEntity;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabPrefetchData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Runs once a for-you response is available and hands it to the video prefetcher. The result is
 * always null, because the task is run only for its side effect.
 */
public final class PrefetchAutoLandingTask implements Function0 {
    public final NetworkResponse response;

    public PrefetchAutoLandingTask(NetworkResponse networkResponse) {
        this.response = networkResponse;
    }

    @Override
    public final Object invoke() {
        NetworkResponse networkResponse = this.response;
        if (networkResponse == null) {
            return null;
        }
        try {
            Object data = networkResponse.data;
            if (data != null) {
                // This cast throws ClassCastException for any other payload type, and the catch
                // below only logs it.
                final MixTabForYouResponseEntity mixTabForYouResponseEntity = (MixTabForYouResponseEntity) data;
                List<MixTabForYouItem> list = mixTabForYouResponseEntity.getList();
                // Prefetch only when the list is non-empty and its first item is a video, since
                // the first item is what auto-landing shows first.
                if ((list == null || list.isEmpty()) == false && ((MixTabForYouItem) list.get(0)).getBizType() == BizType.VIDEO.getCode()) {
                    MixTabPrefetchData prefetchData = new MixTabPrefetchData();
                    prefetchData.entity = mixTabForYouResponseEntity;
                    // Reached by reflection; the prefetcher class may be missing at runtime
                    final Class fetcherClass = ReflectionUtils.findClass("com.dalveren.sz.luckyvideo.mixtab2.impl.view.player.video.AutoLandingPreFetcher");
                    if (fetcherClass != null) {
                        // The method is looked up by name and parameter type, so a rename on the
                        // target class makes this throw NoSuchMethodException, which is logged.
                        final Method declaredMethod = fetcherClass.getDeclaredMethod("prefetchMixTabAutoLandingVideoData", new Class[]{MixTabPrefetchData.class});
                        final Field declaredField = fetcherClass.getDeclaredField("INSTANCE");
                        // A static INSTANCE field is read with a null receiver because the target
                        // is a singleton object.
                        final Object instance = declaredField.get(null);
                        declaredMethod.setAccessible(true);
                        declaredMethod.invoke(instance, new Object[]{prefetchData});
                        // Recorded only after a successful invoke, because any earlier exception
                        // jumps to the catch.
                        ReflectionUtils.onClassUsed("com.dalveren.sz.luckyvideo.mixtab2.impl.view.player.video.AutoLandingPreFetcher");
                    }
                }
            }
        } catch (Throwable th) {
            // Every failure here is only logged, so prefetching can never break the caller.
            BizLogger.error(th, "prefetchMixTabAutoLandingVideoData");
        }
        return null;
    }
}
