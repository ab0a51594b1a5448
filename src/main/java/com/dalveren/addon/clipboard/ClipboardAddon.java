package com.dalveren.addon.clipboard;

/**
 * Key of the Clipboard addon in the service router; the app registers its provider under it.
 */
public interface ClipboardAddon {
}
