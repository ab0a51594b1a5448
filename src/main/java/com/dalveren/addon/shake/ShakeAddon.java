package com.dalveren.addon.shake;

/**
 * Key of the Shake addon in the service router; the app registers its provider under it.
 */
public interface ShakeAddon {
}
