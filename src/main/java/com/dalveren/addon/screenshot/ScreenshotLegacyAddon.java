package com.dalveren.addon.screenshot;

/**
 * Key of the ScreenshotLegacy addon in the service router; the app registers its provider under it.
 */
public interface ScreenshotLegacyAddon {
}
