package com.dalveren.addon.share;

/**
 * Key of the Share addon in the service router; the app registers its provider under it.
 */
public interface ShareAddon {
}
