package com.dalveren.android.pluginchat.wrapper;

import com.dalveren.android.pluginchat.dagger.application.AppComponent;
import com.dalveren.android.pluginchat.ChatComponents;
import com.dalveren.commonbase.ImageLoaderService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.core.imageloader.ImageLoader;
import com.dalveren.core.imageloader.ImageLoaderManager;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the ImageLoader from the registered ImageLoaderService,
 * falling back to ImageLoaderManager when none is available.
 */
public final class ImageLoaderProvider implements Function0 {

    @Override
    public final Object invoke() {
        ImageLoaderService imageLoaderService = ServiceRouter.Companion.get(ImageLoaderService.class);
        ImageLoader loader;
        if (imageLoaderService != null) {
            loader = imageLoaderService.getImageLoader(((AppComponent) ChatComponents.applicationComponent).context());
            if (loader != null) {
                return loader;
            }
        }
        loader = ImageLoaderManager.with(((AppComponent) ChatComponents.applicationComponent).context());
        return loader;
    }
}
