package com.dalveren.addon.datapoint;

/**
 * Key of the DataPoint addon in the service router; the app registers its provider under it.
 */
public interface DataPointAddon {
}
