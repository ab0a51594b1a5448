/*
 * Stores one application context for the module in a volatile static field. On the first init it
 * also gives the image loader holder a CoreContext if it has none.
 */
package com.dalveren.sz.sellersupport;

import android.content.Context;

import com.dalveren.core.context.CoreContext;
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder;

/**
 * The seller-support chat cards' SDK: it keeps the application context the cards' image loader
 * and network calls work with. The first call initialises it; later calls change nothing.
 */
public final class SZSellerSupportSdk {
    public static volatile Context appContext;

    private SZSellerSupportSdk() {
    }

    public static synchronized void init(Context context) {
        // With a null context, or once the SDK is set up, nothing changes, so only the first
        // non-null context counts.
        if (appContext != null || context == null) {
            return;
        }
        // Falls back to the given context when that context has no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (ImageLoaderHolder.appContext == null) {
            ImageLoaderHolder.appContext = new CoreContext("sellersupport", "Seller support");
        }
    }

    /** Initialises the SDK with the application context of {@code context} when it is not yet. */
    public static void ensureInit(Context context) {
        // The volatile read skips the lock once the context is set; init checks again under the
        // lock.
        if (appContext == null && context != null) {
            init(context.getApplicationContext());
        }
    }
}
