/*
 * One call maps a module's CoreContext to the ImageLoader it should use, so loaders can differ per
 * module.
 */
package com.dalveren.commonbase;

import com.dalveren.core.context.CoreContext;
import com.dalveren.core.imageloader.ImageLoader;

/**
 * A service the host may put in the service router to give plugins its image loader for a context;
 * a plugin that finds none uses the image loader manager's.
 */
public interface ImageLoaderService {
    ImageLoader getImageLoader(CoreContext context);
}
