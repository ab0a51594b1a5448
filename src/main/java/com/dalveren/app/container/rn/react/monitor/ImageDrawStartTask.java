package com.dalveren.app.container.rn.react.monitor;

import android.view.Choreographer;

import com.dalveren.app.container.rn.data.ItemLoadMonitorData;

import kotlin.jvm.functions.Function0;

/**
 * Starts waiting for the fade animation of a pending item's image, at most once per item.
 */
public final class ImageDrawStartTask implements Function0 {
    public final ReactImageLoaderMonitor monitor;
    public final String itemKey;

    public ImageDrawStartTask(final ReactImageLoaderMonitor monitorIn, final String itemKeyIn) {
        this.monitor = monitorIn;
        this.itemKey = itemKeyIn;
    }

    @Override public Object invoke() {
        final ItemLoadMonitorData item = this.monitor.pendingItems.get(this.itemKey);

        if (item != null && !item.getHasFadeStart()) {
            this.monitor.log("onImageDrawStart, index: " + item.getIndex());

            // The callback fires after fadeDuration ms, approximating when the fade animation has
            // finished.
            Choreographer.getInstance().postFrameCallbackDelayed(
                    new AnimationEndFrameCallback(item, this.monitor, this.itemKey),
                    item.getFadeDuration());

            // Set after posting so repeated draw-start events for the same item do not post more
            // callbacks.
            item.setHasFadeStart(true);
        }
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return unit;
    }
}
