package com.dalveren.app.container.dre.monitor;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.dalveren.core.imageloader.DataSource;
import com.dalveren.core.imageloader.RequestListenerV2;
import com.dalveren.core.imageloader.metrics.MetricsCallback;
import com.dalveren.leego.adapter.imageloader.DrawableCallback;
import com.dalveren.leego.render.common.ImageLoadData;
import com.dalveren.luban.LuBanSDK;

import java.io.File;

import kotlin.Unit;
import kotlin.s;
import kotlin.t;
import kotlin.text.a0;
import kotlin.text.d0;

/**
 * Reports one image load to the callback, either right away or, with deferMetrics, only once the
 * metrics string arrives.
 */
public final class ImageLoadMonitor implements RequestListenerV2, MetricsCallback {
    public final DrawableCallback callback;
    public final boolean deferMetrics;
    public String errorMessage;
    public com.dalveren.core.imageloader.DataSource dataSource;
    public final long startTimeMs;
    public Boolean loaded;
    public final String url;

    /**
     * The start time is taken here, so the total load time also covers any wait before the request
     * begins.
     */
    public ImageLoadMonitor(DrawableCallback callback, String url, boolean deferMetrics) {
        this.callback = callback;
        this.url = url;
        this.deferMetrics = deferMetrics;
        this.startTimeMs = SystemClock.uptimeMillis();
    }

    /**
     * Does nothing until a load result is recorded, so metrics that arrive before the result are
     * dropped.
     */
    public final void reportResult(String metrics) {
        Boolean loadedState = this.loaded;
        if (loadedState != null) {
            boolean booleanValue = loadedState;
            DrawableCallback drawableCallback = this.callback;
            if (booleanValue) {
                ImageLoadData imageLoadData = new ImageLoadData();
                if (drawableCallback != null) {
                    // If filling fails, the callback receives null instead of the load data.
                    drawableCallback.onLoadedComplete(fillLoadInfo(imageLoadData, this.dataSource, metrics));
                }
                return;
            }
            ImageLoadData failedData = new ImageLoadData();
            String message = this.errorMessage;
            if (message != null) {
                failedData.setErrorMsg(message);
            }
            // Error code 1 marks a failed load; the data source is not passed on for a failure.
            failedData.setErrorCode(1);
            if (drawableCallback != null) {
                drawableCallback.onLoadedComplete(fillLoadInfo(failedData, null, metrics));
            }
        }
    }

    // Fills timing, type, size, cache and metrics info; yields null when filling fails.
    public final Object fillLoadInfo(ImageLoadData imageLoadData, DataSource source, String metrics) {
        ImageLoadData result = imageLoadData;
        Object outcome;
        int cacheType = 0;
        try {
            s.a companion = s.b;
            long uptimeMillis = SystemClock.uptimeMillis();
            imageLoadData.getData().setTotalLoadTimeMs(uptimeMillis - this.startTimeMs);
            ImageLoadData.Data data = imageLoadData.getData();
            String imageUrl = this.url;
            int loadedType;
            // Only URLs starting with "http" count as network loads (type 1); anything else,
            // including null, is treated as a local file (type 0).
            if (imageUrl == null || !a0.J(imageUrl, "http", false)) {
                loadedType = 0;
            } else {
                loadedType = 1;
            }
            data.setLoadedType(loadedType);
            if (imageLoadData.getData().getLoadedType() != 1) {
                Object fileOutcome;
                try {
                    if (imageUrl != null) {
                        ImageLoadData.Data typeData = imageLoadData.getData();
                        String type;
                        try {
                            // Type is the text after the last '.' with any query after '?'
                            // removed, e.g. "a/b.webp?x=1" gives "webp"; with no '.' it is empty.
                            type = d0.F0(d0.z0('.', imageUrl, ""), '?', null, 2, null);
                        } catch (Throwable typeError) {
                            s.a typeCompanion = s.b;
                            t.a(typeError);
                            type = null;
                        }
                        typeData.setType(type);
                        // The URL is used as a file path, so the size is only set when it names a
                        // file that exists.
                        File file = new File(imageUrl);
                        if (file.exists()) {
                            long length = file.length();
                            // Integer division truncates, so a 1500-byte file gives 1 KB and
                            // anything under 1024 bytes gives 0.
                            imageLoadData.getData().setSizeKb(length / 1024);
                        }
                    }
                    fileOutcome = Unit.INSTANCE;
                } catch (Throwable fileError) {
                    s.a fileCompanion = s.b;
                    fileOutcome = t.a(fileError);
                }
                // Errors while reading the file are reported but do not stop the rest of the fill.
                Throwable fileFailure = s.b(fileOutcome);
                if (fileFailure != null) {
                    LuBanSDK.nonFatal().reportException(fileFailure);
                }
            }
            if (source != null) {
                // Cache type: 2 for disk or local, 1 for memory, 0 for remote, -1 for any other
                // source.
                switch (source) {
                    case LOCAL:
                    case DATA_DISK_CACHE:
                    case RESOURCE_DISK_CACHE:
                        cacheType = 2;
                        break;
                    case REMOTE:
                        break;
                    case MEMORY_CACHE:
                        cacheType = 1;
                        break;
                    default:
                        cacheType = -1;
                        break;
                }
                imageLoadData.getData().getNetwork().setCacheType(cacheType);
            }
            if (metrics != null) {
                imageLoadData.getData().setMetrics(metrics);
            }
            outcome = Unit.INSTANCE;
        } catch (Throwable error) {
            s.a failureCompanion = s.b;
            outcome = t.a(error);
            result = null;
        }
        Throwable failure = s.b(outcome);
        if (failure != null) {
            LuBanSDK.nonFatal().reportException(failure);
        }
        return result;
    }

    /**
     * Records failure; without deferMetrics it reports at once, otherwise onMetrics reports it.
     */
    @Override
    public void onLoadFailed(Exception exception, Object model, boolean isFirstResource) {
        this.loaded = Boolean.FALSE;
        this.errorMessage = exception != null ? exception.toString() : null;
        if (!this.deferMetrics) {
            reportResult(null);
        }
    }

    @Override
    public void onMetrics(String metrics) {
        if (this.deferMetrics) {
            reportResult(metrics);
        }
    }

    /**
     * Keeps the data source for cache-type reporting; the drawable itself is not used.
     */
    @Override
    public void onResourceReady(Object resource, Object model, DataSource source, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        this.loaded = Boolean.TRUE;
        this.dataSource = source;
        if (!this.deferMetrics) {
            reportResult(null);
        }
    }
}
