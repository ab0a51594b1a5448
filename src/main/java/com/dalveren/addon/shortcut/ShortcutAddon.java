package com.dalveren.addon.shortcut;

/**
 * Key of the Shortcut addon in the service router; the app registers its provider under it.
 */
public interface ShortcutAddon {
}
