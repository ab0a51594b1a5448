package com.dalveren.addon.networkinfo;

/**
 * Key of the NetworkInfo addon in the service router; the app registers its provider under it.
 */
public interface NetworkInfoAddon {
}
