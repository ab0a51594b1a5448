package com.dalveren.app.container.rn.react.monitor;

import android.os.SystemClock;
import android.view.Choreographer;

import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.app.container.rn.data.ItemLoadMonitorData;

import java.util.HashMap;

/**
 * Posted to the Choreographer once an image's fade animation finishes; records the end time and
 * hands the item off for reporting.
 */
public final class AnimationEndFrameCallback implements Choreographer.FrameCallback {
    public final ItemLoadMonitorData itemData;
    public final ReactImageLoaderMonitor monitor;
    public final String key;

    public AnimationEndFrameCallback(ItemLoadMonitorData itemLoadMonitorData, ReactImageLoaderMonitor monitor, String key) {
        this.itemData = itemLoadMonitorData;
        this.monitor = monitor;
        this.key = key;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ReactImageLoaderMonitor monitor = this.monitor;
        ItemLoadMonitorData itemData = this.itemData;

        // Uses uptimeMillis so it shares a clock with the other timestamps subtracted from it.
        itemData.setAnimateEndTimeStamp(SystemClock.uptimeMillis());
        HashMap<String, ItemLoadMonitorData> pendingItems = monitor.pendingItems;
        // Stored before the check below so the item stays pending even when it cannot be reported
        // yet.
        pendingItems.put(this.key, itemData);

        monitor.log("onImageAnimationComplete: " + pendingItems.get(key));

        // A zero start time means loading was never seen starting, so no duration can be computed;
        // the item is left pending.
        if (itemData.getStartTimeStamp() != 0L && monitor.enabled) {
            try {
                ItemLoadMonitorData pendingItem = pendingItems.get(key);
                if (pendingItem != null) {
                    // Marking the key loaded before reporting stops later load-end events from
                    // starting draw tracking again for it.
                    monitor.loadedKeys.add(key);
                    monitor.pendingItems.remove(key);
                    monitor.runSafely(new ReportMonitorDataTask(pendingItem, monitor));
                }
            } catch (Throwable th) {
                Logger.error(th);
            }
        }
    }
}
