/*
 * Walks from an image view's context to its activity and decides whether the view may still be
 * updated.
 */
package com.dalveren.app.biz.home.ui.home.native_home.cache;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

/**
 * Whether an image view may still be given its drawable: the screen it is on (its activity) is
 * neither finishing nor destroyed.
 */
public final class ImageViewAliveChecker {
    private ImageViewAliveChecker() {
    }

    public static boolean isAlive(ImageView imageView) {
        // A null view is never alive.
        if (imageView == null) {
            return false;
        }
        Context context = imageView.getContext();
        // Unwraps context wrappers until an Activity or a non-wrapper appears, for example a
        // themed wrapper around the activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // A view with no activity behind it, such as one built on the application context, counts
        // as alive.
        return true;
    }
}
