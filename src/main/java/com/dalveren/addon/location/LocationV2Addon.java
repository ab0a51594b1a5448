package com.dalveren.addon.location;

/**
 * Key of the LocationV2 addon in the service router; the app registers its provider under it.
 */
public interface LocationV2Addon {
}
