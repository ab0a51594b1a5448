package com.dalveren.app.biz.home.asyncinflate;

import android.widget.FrameLayout;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.huatuo.kef.inflate.AsyncInflater;
import com.dalveren.huatuo.kef.inflate.InflateRequest;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.threadpool.ThreadTask;
import com.dalveren.vn.R;

import kotlin.Unit;

/**
 * Pre-inflates a layout through AsyncInflater on a worker thread. maxPoolSize is accepted but not
 * stored.
 */
public final class AsyncInflatePreloadTask implements ThreadTask {
    public final int count;
    public final int layoutId;

    public AsyncInflatePreloadTask(int count, int maxPoolSize, int layoutId) {
        this.count = count;
        this.layoutId = layoutId;
    }

    @Override
    public final Object onDoTask() {
        var count = this.count;
        var layoutId = this.layoutId;
        var i = 0;

        // Makes up to count preInflate calls, each passing the same count. The first throwable is
        // reported as non-fatal and stops the loop, so later calls are skipped.
        while (i < count) {
            try {
                // do preload
                var maxCacheSize = ((PreloadSettings.Config) PreloadSettings.config.getValue()).getMaxCacheSize();
                var data = new InflateRequest(
                    R.style.ShopeeTheme_NoWindowBackground,
                    layoutId,
                    maxCacheSize,
                    count,
                    FrameLayout.class,
                    null,
                    null,
                    96,
                    null);
                AsyncInflater.INSTANCE.preInflate(AppContextHolder.getInstance().getContext(), data);
                i += 1;
                continue;
            } catch (Throwable e) {
                LuBanSDK.nonFatal().reportException(e);
            }
            break;
        }

        return Unit.INSTANCE;
    }

}
