package com.dalveren.app.application;

/** The A/B experiments' configs by key, as the app component hands them out. */
public interface ExperimentConfigStore {
    /** The config of the experiment, or null when the user is in none. */
    String getConfig(String key);
}
