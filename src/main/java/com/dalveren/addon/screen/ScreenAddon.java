package com.dalveren.addon.screen;

/**
 * Key of the Screen addon in the service router; the app registers its provider under it.
 */
public interface ScreenAddon {
}
