/*
 * Adds extras to an intent for one screen, then starts it, with or without a result. The
 * self-typed T lets a subclass's setters chain without casts.
 */
package com.dalveren.app.commonbiz.baseui.aamig.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the intent that starts a screen: its extras, then start() or startForResult(). T is the
 * concrete builder, which each setter returns.
 */
public class ActivityIntentBuilder<T extends ActivityIntentBuilder<T>> {
    /**
     * The context that start and startForResult start from.
     */
    public final Context context;
    public final Intent intent;
    /** The activity options of the start; null for none. */
    public Bundle lastOptions;

    public ActivityIntentBuilder(Context context, Class<?> activityClass) {
        this.context = context;
        this.intent = new Intent(context, activityClass);
    }

    /**
     * Unchecked but valid as long as each subclass passes itself as T.
     */
    @SuppressWarnings("unchecked")
    public T extra(String key, String value) {
        intent.putExtra(key, value);
        return (T) this;
    }

    public Intent get() {
        return intent;
    }

    /**
     * A null lastOptions starts without activity options.
     */
    public ActivityStartResult start() {
        context.startActivity(intent, lastOptions);
        return new ActivityStartResult(context);
    }

    /**
     * If the context is not an Activity, such as an application context, this falls back to a
     * plain start: the request code is dropped and no result comes back.
     */
    public ActivityStartResult startForResult(int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            return new ActivityStartResult(context);
        }
        return start();
    }
}
