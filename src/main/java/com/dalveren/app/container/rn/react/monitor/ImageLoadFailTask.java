package com.dalveren.app.container.rn.react.monitor;

import android.os.SystemClock;

import com.dalveren.app.container.rn.data.ItemLoadMonitorData;

import kotlin.jvm.functions.Function0;

/**
 * A failed load ends tracking: the item is stamped, marked loaded and dropped from pendingItems
 * without a report.
 */
public final class ImageLoadFailTask implements Function0 {
    public final ReactImageLoaderMonitor monitor;
    public final String itemKey;

    public ImageLoadFailTask(final ReactImageLoaderMonitor monitorIn, final String itemKeyIn) {

        this.monitor = monitorIn;
        this.itemKey = itemKeyIn;
    }

    @Override public Object invoke() {
        if (this.monitor.loadedKeys.contains(this.itemKey)) {
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            return unit;
        }
        ItemLoadMonitorData item = this.monitor.pendingItems.get(this.itemKey);

        if (item != null) {
            item.setEndTimeStamp(SystemClock.uptimeMillis());
            // Adding to loadedKeys makes later start, success and visibility callbacks skip this
            // key.
            this.monitor.loadedKeys.add(this.itemKey);
            this.monitor.pendingItems.remove(this.itemKey);
            this.monitor.log("onImageLoadFailed: " + item);
        }
        kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
        return unit2;
    }
}
