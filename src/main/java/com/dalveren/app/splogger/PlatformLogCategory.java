/*
 * Each constant carries a fixed name that SpLoggerHolder puts in brackets before a message; for
 * example, RN_TAB gives the prefix "[rn_tab]".
 */
package com.dalveren.app.splogger;

/**
 * Log categories of the platform code; value() is the category name sent with a log line.
 */
public enum PlatformLogCategory implements com.dalveren.fzlogger.LogCategory {
    PLATFORM("platform"),
    RN_TAB("rn_tab"),
    DYNAMIC_FEATURES("dynamic_features");

    private final String value;

    PlatformLogCategory(String value) {
        this.value = value;
    }

    @Override
    public String value() {
        return value;
    }
}
