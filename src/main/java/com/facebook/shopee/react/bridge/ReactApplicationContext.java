/*
 * Wraps the application context whenever getApplicationContext() returns one, and falls back to
 * the given context otherwise.
 */
package com.facebook.shopee.react.bridge;

import android.content.Context;

/**
 * The fork's application-wide React context.
 */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
