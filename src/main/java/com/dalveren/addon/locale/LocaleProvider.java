package com.dalveren.addon.locale;

/**
 * Supplies the app's locale to addons.
 */
public interface LocaleProvider {
}
