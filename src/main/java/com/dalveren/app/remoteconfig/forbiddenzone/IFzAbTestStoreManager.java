/*
 * Overrides are keyed by experiment and held as strings: check one, set one, or clear all.
 */
package com.dalveren.app.remoteconfig.forbiddenzone;

/**
 * Manages the forbidden-zone AB test store; found through the service router.
 */
public interface IFzAbTestStoreManager {

    /** Whether the store holds an override for the experiment key. */
    boolean hasExperiment(String key);

    void setOverride(String key, String value);

    void clearAll();
}
