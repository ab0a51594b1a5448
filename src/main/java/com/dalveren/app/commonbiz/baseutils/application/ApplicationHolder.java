/*
 * Returns null until the context holder has a context. After that it returns the application
 * context behind whatever context the holder keeps, so an activity kept there still yields the
 * application.
 */
package com.dalveren.app.commonbiz.baseutils.application;

import android.app.Application;
import android.content.Context;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/**
 * The running application, as business code reaches it.
 */
public final class ApplicationHolder {
    private ApplicationHolder() {
    }

    public static Application getInstance() {
        Context context = AppContextHolder.getInstance().getContext();
        return context == null ? null : (Application) context.getApplicationContext();
    }
}
