package com.dalveren.addon.toast;

/**
 * Key of the ToastLegacy addon in the service router; the app registers its provider under it.
 */
public interface ToastLegacyAddon {
}
