package com.dalveren.app.container.rn.react.monitor;

import com.dalveren.react.modules.imageview.ReactImageView;

import java.lang.ref.WeakReference;

/**
 * Adapter from the image view's monitor callbacks to ReactImageMonitor; only tags passing
 * isTrackable are acted on.
 */
public final class ImageViewMonitorCallback implements com.dalveren.react.modules.imageview.monitor.ImageLoadMonitor {
    @Override
    public void onImageViewBound(WeakReference<ReactImageView> weakReference, String key, String tag) {
        // The view may already be collected; a null view is ignored downstream.
        ReactImageMonitor.startMonitoring(ReactImageMonitor.INSTANCE, weakReference.get(), key, tag, "_RN63");
    }

    @Override
    public void onImageLoadFail(String key, String tag) {
        ReactImageMonitor reactImageMonitor = ReactImageMonitor.INSTANCE;
        if (reactImageMonitor.isTrackable(tag, key)) {
            // A null monitor means the key was never bound to a monitored activity, so the event
            // is dropped.
            ReactImageLoaderMonitor monitorByKey = reactImageMonitor.getStore().getMonitorByKey(key);
            if (monitorByKey != null) {
                monitorByKey.runSafely(new ImageLoadFailTask(monitorByKey, key));
            }
        }
    }

    @Override
    public void onImageLoadStart(int i, String key, String tag) {
        ReactImageMonitor reactImageMonitor = ReactImageMonitor.INSTANCE;
        if (reactImageMonitor.isTrackable(tag, key)) {
            ReactImageLoaderMonitor monitorByKey = reactImageMonitor.getStore().getMonitorByKey(key);
            if (monitorByKey != null) {
                // The int argument is passed through to ImageLoadStartTask unchanged.
                monitorByKey.runSafely(new ImageLoadStartTask(monitorByKey, key, i));
            }
        }
    }

    @Override
    public void onImageLoadEnd(String key, String tag) {
        ReactImageMonitor.onImageLoadEnd(ReactImageMonitor.INSTANCE, key, tag);
    }

    @Override
    public void onImageLoadSuccess(String key, String tag) {
        ReactImageMonitor reactImageMonitor = ReactImageMonitor.INSTANCE;
        if (reactImageMonitor.isTrackable(tag, key)) {
            ReactImageLoaderMonitor monitorByKey = reactImageMonitor.getStore().getMonitorByKey(key);
            if (monitorByKey != null) {
                monitorByKey.runSafely(new ImageLoadSuccessTask(monitorByKey, key));
            }
        }
    }
}
