/*
 * Opens the private "ab_test_store" preferences file. RemoteConfigCore edits prefs directly, so
 * the store itself does nothing beyond opening the file.
 */
package com.dalveren.app.remoteconfig.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last A/B testing config (JSON under "Data") and its sync time ("SyncTime"); access is
 * synchronized on the store.
 */
public final class AbTestStore {
    public final SharedPreferences prefs;

    public AbTestStore(Context context) {
        this.prefs = context.getSharedPreferences("ab_test_store", Context.MODE_PRIVATE);
    }
}
