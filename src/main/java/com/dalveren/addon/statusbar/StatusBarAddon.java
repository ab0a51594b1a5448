package com.dalveren.addon.statusbar;

/**
 * Key of the StatusBar addon in the service router; the app registers its provider under it.
 */
public interface StatusBarAddon {
}
