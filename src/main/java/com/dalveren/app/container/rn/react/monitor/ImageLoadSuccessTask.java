package com.dalveren.app.container.rn.react.monitor;

import android.os.SystemClock;

import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.app.container.rn.data.ItemLoadMonitorData;

import kotlin.jvm.functions.Function0;

/**
 * Stamps the load end time for a pending item; only while monitoring is enabled and the key is
 * unreported.
 */
public final class ImageLoadSuccessTask implements Function0 {
    public final ReactImageLoaderMonitor monitor;
    public final String itemKey;


    public ImageLoadSuccessTask(final ReactImageLoaderMonitor monitorIn,
                                final String itemKeyIn) {
        this.monitor = monitorIn;
        this.itemKey = itemKeyIn;
    }

    @Override public Object invoke() {
        // The item stays pending so the visibility check can still report it after its fade ends.
        if (!this.monitor.loadedKeys.contains(this.itemKey)) {
            if (this.monitor.enabled) {
                try {
                    ItemLoadMonitorData item = this.monitor.pendingItems.get(this.itemKey);
                    if (item != null) {
                        item.setEndTimeStamp(SystemClock.uptimeMillis());
                        this.monitor.pendingItems.put(this.itemKey, item);
                        this.monitor.log("onImageLoadSuccess: " + this.monitor.pendingItems
                                .get(this.itemKey));
                    }
                } catch (Throwable exception) {
                    Logger.error(exception);
                }
            }
        }
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return unit;
    }
}
