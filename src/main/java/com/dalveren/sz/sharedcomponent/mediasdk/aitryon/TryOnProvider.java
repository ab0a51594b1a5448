package com.dalveren.sz.sharedcomponent.mediasdk.aitryon;

import androidx.annotation.NonNull;

import com.dalveren.sz.bizcommon.concurrent.BizExecutors;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.load.TryOnApi;
import com.dalveren.sz.mediasdk.tryon.model.SSZTryOnCreateTaskResponse;
import com.dalveren.sz.mediasdk.tryon.model.SSZTryOnModelResponse;

/**
 * Exposes the try-on API by running each request as a background task built on the shared
 * repository.
 */
public class TryOnProvider implements TryOnApi {

    public final TryOnRepository dataSource;

    public TryOnProvider(TryOnRepository dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void fetchTryOnStyles(int praiseCount, @NonNull LoadCallback loadCallback, @NonNull String fileUrl) {
        BizExecutors.execute(new TryOnCreateErrorTask(this, fileUrl, praiseCount, loadCallback));
    }

    @Override
    public void fetchTryOnResult(@NonNull LoadCallback callback, String cacheId) {
        TryOnRepository dataSource = this.dataSource;
        // Makes a missing repository fail here on the caller's thread rather than later inside the
        // background task.
        dataSource.getClass();
        BizExecutors.execute(new QueryTryOnTaskRunnable(dataSource, cacheId, callback));
    }

    @Override
    public void fetchTryOnHistory(@NonNull LoadCallback callback, String cacheId) {
        // The task built here deletes the product whose id is passed as cacheId; it does not fetch
        // a history.
        BizExecutors.execute(new ProductDeleteTaskRunnable(this, cacheId, callback));
    }

    @Override
    public void fetchTryOnTemplates(int praiseCount, @NonNull LoadCallback loadCallback, @NonNull String fileUrl) {
        BizExecutors.execute(new TryOnCreateSuccessTask(this, fileUrl, praiseCount, loadCallback));
    }

    @Override
    public void fetchTryOnModel(long registerTimestamp, @NonNull final LoadCallback<SSZTryOnModelResponse> callback) {
        BizExecutors.execute(new TryOnModelTask(this, registerTimestamp, callback));
    }

    @Override
    public void fetchTryOnRecommendations(int pageNum, long lang, long registerTimestamp, @NonNull final LoadCallback callback, @NonNull String pageToken) {
        TryOnRepository dataSource = this.dataSource;
        dataSource.getClass();
        BizExecutors.execute(new ProductListTaskRunnable(pageNum, registerTimestamp, lang, callback, dataSource, pageToken));
    }

    @Override
    public void createTryOnTask(String fileUrl, @NonNull String checksum, long lang, long pageIndex, @NonNull final LoadCallback<SSZTryOnCreateTaskResponse> callback) {
        TryOnRepository dataSource = this.dataSource;
        dataSource.getClass();
        BizExecutors.execute(new CreateTryOnTaskRunnable(dataSource, fileUrl, checksum, lang, pageIndex, callback));
    }

    @Override
    public void fetchTryOnCategories(int praiseCount, @NonNull final LoadCallback loadCallback, @NonNull String fileUrl) {
        BizExecutors.execute(new TryOnModelQueryTask(this, fileUrl, praiseCount, loadCallback));
    }

    @Override
    public void fetchTryOnBanners(int pageNum, @NonNull LoadCallback callback, @NonNull String pageToken) {
        TryOnRepository dataSource = this.dataSource;
        dataSource.getClass();
        BizExecutors.execute(new TryOnBannersTask(pageNum, callback, dataSource, pageToken));
    }
}
