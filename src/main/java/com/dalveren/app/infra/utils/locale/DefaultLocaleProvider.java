package com.dalveren.app.infra.utils.locale;

/**
 * The registered LocaleProvider.
 */
public class DefaultLocaleProvider implements com.dalveren.addon.locale.LocaleProvider {
}
