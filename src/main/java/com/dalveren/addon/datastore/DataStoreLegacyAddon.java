package com.dalveren.addon.datastore;

/**
 * Key of the DataStoreLegacy addon in the service router; the app registers its provider under it.
 */
public interface DataStoreLegacyAddon {
}
