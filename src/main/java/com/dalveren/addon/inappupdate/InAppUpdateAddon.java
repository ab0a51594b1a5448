package com.dalveren.addon.inappupdate;

/**
 * Key of the InAppUpdate addon in the service router; the app registers its provider under it.
 */
public interface InAppUpdateAddon {
}
