package com.dalveren.sz.luckyvideo.mixtab2.impl.data.source.push;

import android.os.Process;

import com.google.gson.JsonObject;
import com.dalveren.sz.luckyvideo.common.utils.ProcessState;
import com.dalveren.sz.luckyvideo.mixtab2.impl.data.http.RecommendRequest;
import com.dalveren.sz.luckyvideo.mixtab2.impl.data.repo.MixTabLoadChannel;
import com.dalveren.sz.luckyvideo.mixtab2.push.CacheType;

import java.util.concurrent.Callable;

/**
 * Fetches the recommendation for one push id and tags it as push memory cache; returns null when
 * the fetch yields nothing.
 */
public final class PushCacheTask implements Callable {
    public final String pushId;

    public PushCacheTask(String str) {
        this.pushId = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        JsonObject pullRecommendImmediately = new RecommendRequest(MixTabLoadChannel.PUSH.getSvFromSource()).pullRecommendImmediately(this.pushId, null);
        // A null result records this id as missed on PushDataSource so later code can tell the
        // push went unserved.
        if (pullRecommendImmediately == null) {
            PushDataSource.missedPushId = this.pushId;
        }
        if (pullRecommendImmediately != null) {
            int myPid = Process.myPid();
            pullRecommendImmediately.addProperty("my_pid", myPid);
            pullRecommendImmediately.addProperty("cache_type", CacheType.PUSH_MEMORY_CACHE.getCode());
            // Stores the pid that filled the cache, the same value written into the JSON as
            // "my_pid".
            ProcessState.pushCachePid = myPid;
        }
        return pullRecommendImmediately;
    }
}
