package com.dalveren.addon.screenshot;

/**
 * Key of the Screenshot addon in the service router; the app registers its provider under it.
 */
public interface ScreenshotAddon {
}
