/*
 * Holds the locale tag and two version strings in memory fields of one eagerly created instance,
 * reachable through getInstance or get. Nothing is loaded or saved here, so every process starts
 * with empty values.
 */
package com.dalveren.app.infra.storage;

import java.util.Locale;

/**
 * The app's chosen locale and the RN bundle version values stored beside it.
 */
public final class LocaleStorage {

    private static final LocaleStorage INSTANCE = new LocaleStorage();

    /**
     * An empty tag means none was chosen. The field is volatile, so a set on one thread is seen by
     * readers on others.
     */
    private volatile String localeTag = "";
    private volatile String rnBundleTimestamp = "";
    private volatile String reactNativeVersion = "";

    private LocaleStorage() {
    }

    public static LocaleStorage getInstance() {
        return INSTANCE;
    }

    public static LocaleStorage get() {
        return INSTANCE;
    }

    /** The chosen locale, or the device default when none was chosen. */
    public Locale getLocale() {
        // The default is read on each call, so an unset tag follows device locale changes. A tag
        // of "fr-FR" gives French (France).
        return localeTag.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(localeTag);
    }

    public String getLocaleTag() {
        return localeTag.isEmpty() ? Locale.getDefault().toLanguageTag() : localeTag;
    }

    public void setLocaleTag(String localeTag) {
        this.localeTag = localeTag == null ? "" : localeTag;
    }

    public String getRnBundleTimestamp() {
        return rnBundleTimestamp;
    }

    public void setRnBundleTimestamp(String rnBundleTimestamp) {
        // Unlike setLocaleTag, this keeps null, so the getter can return null.
        this.rnBundleTimestamp = rnBundleTimestamp;
    }

    public String getReactNativeVersion() {
        return reactNativeVersion;
    }

    public void setReactNativeVersion(String reactNativeVersion) {
        this.reactNativeVersion = reactNativeVersion;
    }
}
