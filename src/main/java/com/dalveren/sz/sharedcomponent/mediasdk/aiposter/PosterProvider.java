package com.dalveren.sz.sharedcomponent.mediasdk.aiposter;

import androidx.annotation.NonNull;

import com.dalveren.sz.bizcommon.concurrent.BizExecutors;
import com.dalveren.sz.mediasdk.aiposter.bean.SSZPosterBgListResponse;
import com.dalveren.sz.mediasdk.aiposter.bean.SSZPosterStartBgReplacementResponse;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.load.PosterApi;

/**
 * Exposes the poster API by running each request off the main thread; the results come back
 * through the callback.
 */
public class PosterProvider implements PosterApi {
    public final PosterRepository repository;

    public PosterProvider(PosterRepository repository) {
        this.repository = repository;
    }

    @Override
    public void queryBgReplacement(long sessionId, final LoadCallback callback, @NonNull String backgroundId) {
        BizExecutors.execute(new PosterQueryBgTask(this, backgroundId, sessionId, callback));
    }

    @Override
    public void cancelBgReplacement(long sessionId, final LoadCallback callback, @NonNull String backgroundId) {
        BizExecutors.execute(new PosterBgReplacementTask(this, backgroundId, sessionId, callback));
    }

    @Override
    public void fetchBgList(
            int pageNum,
            int pageSize,
            long timestamp,
            @NonNull String sessionId,
            int lang,
            final LoadCallback<SSZPosterBgListResponse> callback
    ) {
        // The list fetch uses the executor's pool, unlike the other calls, which use execute.
        BizExecutors.executeOnPool(new PosterBgListTask(this, pageNum, pageSize, timestamp, sessionId, lang, callback));
    }

    @Override
    public void startBgReplacement(@NonNull String fileUrl, @NonNull String md5Checksum, @NonNull String entityId, @NonNull int width, long generateTimestamp, @NonNull String backgroundId, final LoadCallback<SSZPosterStartBgReplacementResponse> callback) {
        BizExecutors.execute(new PosterStartBgTask(this, fileUrl, md5Checksum, entityId, width, generateTimestamp, backgroundId, callback));
    }
}
