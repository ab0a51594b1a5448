/*
 * One lookup: a string value per experiment key, supplied by the host.
 */
package com.dalveren.sdk.modules.app.abtesting;

/** The host app's A/B experiment values by key, as the SDK's modules read them. */
public interface ABTestingModule {
    String getV2ExperimentValueForKey(String key);
}
