/*
 * Gives the preference SharedPreferences file a type of its own; it holds the file in a public
 * field and adds no behaviour.
 */
package com.dalveren.app.infra.storage.util.datastore;

/** The app's preference preferences file, as the home stores read it. */
public class PreferenceDataStore {

    public final android.content.SharedPreferences preferences;

    public PreferenceDataStore(android.content.SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
