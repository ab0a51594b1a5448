package com.dalveren.app.container.rn.react.monitor;

import com.dalveren.react.modules.imageviewv2.ImageViewV2;

import java.lang.ref.WeakReference;

/**
 * Same routing as ImageViewMonitorCallback, for ImageViewV2; only the version suffix differs.
 */
public final class ImageViewV2MonitorCallback implements com.dalveren.react.modules.imageviewv2.monitor.ImageLoadMonitor {
    @Override
    public void onImageViewBound(WeakReference<ImageViewV2> weakReference, String key, String tag) {
        // The "_RN73" suffix distinguishes these items from "_RN63" ones.
        ReactImageMonitor.startMonitoring(ReactImageMonitor.INSTANCE, weakReference.get(), key, tag, "_RN73");
    }

    @Override
    public void onImageLoadFail(String key, String tag) {
        ReactImageMonitor reactImageMonitor = ReactImageMonitor.INSTANCE;
        if (reactImageMonitor.isTrackable(tag, key)) {
            // Events for keys with no monitor are dropped.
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
