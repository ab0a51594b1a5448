/*
 * Reads per-template preload counts from a private preferences file, and nothing here writes them.
 */
package com.dalveren.app.biz.home.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How many views of each virtual view template are made ahead of their first use
 * (virtualview/VirtualViewManager), kept by template name in the preference file
 * "virtual_view_preload_count" (chosen name); a template with no count has 0.
 */
public final class VirtualViewPreloadStore {
    private final SharedPreferences preferences;

    public VirtualViewPreloadStore(Context context) {
        this.preferences = context.getSharedPreferences("virtual_view_preload_count", Context.MODE_PRIVATE);
    }

    public int getCount(String name) {
        // The template name is used as the key exactly as given, and a stored 0 and an absent name
        // both answer 0, so an unknown template preloads nothing.
        return preferences.getInt(name, 0);
    }
}
