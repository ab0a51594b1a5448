package com.dalveren.addon.inlineinstall;

/**
 * Key of the InlineInstall addon in the service router; the app registers its provider under it.
 */
public interface InlineInstallAddon {
}
