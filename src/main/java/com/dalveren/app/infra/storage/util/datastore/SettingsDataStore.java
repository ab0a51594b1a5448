/*
 * Gives the settings SharedPreferences file a type of its own; it holds the file in a public field
 * and adds no behaviour.
 */
package com.dalveren.app.infra.storage.util.datastore;

/** The app's settings preferences file, as the home stores read it. */
public class SettingsDataStore {

    public final android.content.SharedPreferences preferences;

    public SettingsDataStore(android.content.SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
