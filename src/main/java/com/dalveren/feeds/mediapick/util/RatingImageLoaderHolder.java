package com.dalveren.feeds.mediapick.util;

import com.dalveren.core.context.CoreContext;
import com.dalveren.core.imageloader.ImageLoader;
import com.dalveren.core.imageloader.ImageLoaderManager;
import com.dalveren.feeds.mediapick.RatingSupportHolder;
import com.dalveren.feeds.mediapick.util.reporter.RatingErrorReporter;

public final class RatingImageLoaderHolder {

    public static volatile ImageLoader imageLoader;

    public static final ImageLoader getImageLoader() {
        ImageLoader loader = imageLoader;
        if (loader != null) {
            return loader;
        }
        CoreContext coreContext = RatingSupportHolder.pluginContext;
        if (coreContext == null) {
            RatingErrorReporter.reportError(new IllegalStateException("Rating image loader unavailable: plugin context not attached"));
            return null;
        }
        return imageLoader = ImageLoaderManager.with(coreContext);
    }
}
