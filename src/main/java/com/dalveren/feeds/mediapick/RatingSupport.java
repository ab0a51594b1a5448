package com.dalveren.feeds.mediapick;

import android.content.Context;

/**
 * The rating feature's support library, made once per process by RatingSupportHolder; it holds the
 * application context the feature's media work runs in.
 */
public class RatingSupport {
    public final Context instance;

    public RatingSupport(Context context) {
        this.instance = context.getApplicationContext();
    }
}
