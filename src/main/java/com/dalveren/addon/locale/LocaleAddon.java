package com.dalveren.addon.locale;

/**
 * Key of the Locale addon in the service router; the app registers its provider under it.
 */
public interface LocaleAddon {
}
