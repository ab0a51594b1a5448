package com.dalveren.sharing;

/**
 * Key of the Sharing addon in the service router; the app registers its provider under it.
 */
public interface SharingAddon {
}
