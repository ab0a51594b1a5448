package com.dalveren.app.splogger;

/**
 * Log categories of the platform code; value() is the category name sent with a log line.
 */
public enum PlatformLogCategory {
    PLATFORM("platform"),
    RN_TAB("rn_tab"),
    DYNAMIC_FEATURES("dynamic_features");

    private final String value;

    PlatformLogCategory(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
