package com.dalveren.app.container.rn.react.monitor;

import android.os.SystemClock;

import com.dalveren.app.container.rn.data.ItemLoadMonitorData;

import kotlin.jvm.functions.Function0;

/**
 * Records when the image request for a pending item actually starts and how long its fade will
 * run.
 */
public final class ImageLoadStartTask implements Function0 {
    public final ReactImageLoaderMonitor monitor;
    public final String itemKey;
    public final int fadeDuration;

    public ImageLoadStartTask(final ReactImageLoaderMonitor monitorIn, final String itemKeyIn,
                              final int fadeDurationIn) {

        this.monitor = monitorIn;
        this.itemKey = itemKeyIn;
        this.fadeDuration = fadeDurationIn;
    }

    @Override public Object invoke() {
        // Reported keys are left untouched so their timings are not overwritten.
        if (this.monitor.loadedKeys.contains(this.itemKey)) {
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            return unit;
        }
        ItemLoadMonitorData item = this.monitor.pendingItems.get(this.itemKey);
        if (item != null) {
            item.setRealStartLoadTime(SystemClock.uptimeMillis());
            // Stored here because the draw-start task later delays its frame callback by this
            // duration.
            item.setFadeDuration(this.fadeDuration);
            this.monitor.pendingItems.put(this.itemKey, item);
        }
        this.monitor.log("onImageLoadStart: " + this.monitor.pendingItems.get(this.itemKey));
        kotlin.Unit unit3 = kotlin.Unit.INSTANCE;
        return unit3;
    }
}
