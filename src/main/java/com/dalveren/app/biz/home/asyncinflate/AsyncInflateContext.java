package com.dalveren.app.biz.home.asyncinflate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import com.dalveren.vn.R;

import java.lang.ref.WeakReference;

/**
 * Themed context used for views inflated ahead of time. The base is the application context, so
 * pooled views do not hold an activity; the real target is kept weakly and can be repointed.
 */
public class AsyncInflateContext extends ContextThemeWrapper {
    public WeakReference<Context> contextRef;

    public AsyncInflateContext(Context context) {
        super(context.getApplicationContext(), R.style.SplashTheme);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        // Each getter forwards to the current target context. If that context has been collected,
        // the getter returns null, so callers must cope with null.
        Context context = contextRef.get();
        if (context != null) {
            return context.getApplicationInfo();
        }
        return null;
    }

    @Override
    public Looper getMainLooper() {
        Context context = contextRef.get();
        if (context != null) {
            return context.getMainLooper();
        }
        return null;
    }

    @Override
    public Resources getResources() {
        Context context = contextRef.get();
        if (context != null) {
            return context.getResources();
        }
        return null;
    }

    @Override
    public Object getSystemService(String name) {
        Context context = contextRef.get();
        if (context != null) {
            return context.getSystemService(name);
        }
        return null;
    }

    @Override
    public Resources.Theme getTheme() {
        Context context = contextRef.get();
        if (context != null) {
            return context.getTheme();
        }
        return null;
    }
}
