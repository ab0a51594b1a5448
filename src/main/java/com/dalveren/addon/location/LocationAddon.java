package com.dalveren.addon.location;

/**
 * Key of the Location addon in the service router; the app registers its provider under it.
 */
public interface LocationAddon {
}
