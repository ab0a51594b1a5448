/*
 * Holds one SharedPreferences, fixed at construction and exposed as a public field.
 */
package com.dalveren.app.infra.storage.util.datastore;

/** The app's cache preferences file, as the home stores read it. */
public class CacheDataStore {

    public final android.content.SharedPreferences preferences;

    public CacheDataStore(android.content.SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
