package com.dalveren.addon.statusbar;

/**
 * Key of the StatusBarV2 addon in the service router; the app registers its provider under it.
 */
public interface StatusBarV2Addon {
}
