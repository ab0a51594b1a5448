package com.dalveren.addon.installedchecker;

/**
 * Key of the InstalledChecker addon in the service router; the app registers its provider under it.
 */
public interface InstalledCheckerAddon {
}
