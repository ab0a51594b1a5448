package com.dalveren.addon.share;

/**
 * Key of the ShareV2 addon in the service router; the app registers its provider under it.
 */
public interface ShareV2Addon {
}
