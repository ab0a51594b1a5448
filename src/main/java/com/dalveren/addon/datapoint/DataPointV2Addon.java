package com.dalveren.addon.datapoint;

/**
 * Key of the DataPointV2 addon in the service router; the app registers its provider under it.
 */
public interface DataPointV2Addon {
}
