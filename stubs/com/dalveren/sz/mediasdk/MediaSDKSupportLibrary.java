package com.dalveren.sz.mediasdk;

import android.content.Context;

/** Stand-in for the media SDK's support library (the SDK is not in the tree): it holds the context the SDK was started with. */
public final class MediaSDKSupportLibrary {
    private static final MediaSDKSupportLibrary INSTANCE = new MediaSDKSupportLibrary();
    public Context mContext;

    public static MediaSDKSupportLibrary get() {
        return INSTANCE;
    }

    /** Keeps the application context of the given one. */
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
