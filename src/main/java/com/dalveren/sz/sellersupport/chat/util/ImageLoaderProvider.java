/*
 * A Kotlin Function0 that can be called like a lambda; each invoke asks ImageLoaderManager for a
 * loader bound to ImageLoaderHolder's stored context.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.core.context.CoreContext;
import com.dalveren.core.imageloader.ImageLoaderManager;

import kotlin.jvm.functions.Function0;

/** Makes the cards' image loader: the shared loader of the plugin's context. */
public final class ImageLoaderProvider implements Function0 {
    @Override
    public final Object invoke() {
        CoreContext context = ImageLoaderHolder.appContext;
        // With no stored context, a new CoreContext is made on every call.
        return ImageLoaderManager.INSTANCE.with(context != null ? context : new CoreContext("sellersupport", "Seller support"));
    }
}
