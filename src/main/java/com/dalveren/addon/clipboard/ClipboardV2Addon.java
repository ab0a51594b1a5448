package com.dalveren.addon.clipboard;

/**
 * Key of the ClipboardV2 addon in the service router; the app registers its provider under it.
 */
public interface ClipboardV2Addon {
}
