/*
 * Holds the Context given at construction in a public final field; nothing else is stored or read.
 */
package com.dalveren.app.container.rn.store.jobdispatcher;

import android.content.Context;

/**
 * Store of the React Native container's background job settings.
 */
public class ReactJobConfigStore {
    public final Context context;

    public ReactJobConfigStore(Context context) {
        this.context = context;
    }
}
