/*
 * Each getter takes a module, a key, a default and a background flag.
 */
package com.dalveren.app.remoteconfig.forbiddenzone.replaytool;

/**
 * Recorded CCMS values served in place of live ones while replay is on.
 */
public interface ReplayCcmsData {
    /** Whether any replay data was loaded. */
    boolean hasData();

    boolean getBoolean(String module, String key, boolean defaultValue, boolean isBackground);

    String getString(String module, String key, String defaultValue, boolean isBackground);

    /**
     * getInt and getLong take the default first, whereas getBoolean and getString take it third.
     */
    int getInt(int defaultValue, String module, String key, boolean isBackground);

    long getLong(long defaultValue, String module, String key, boolean isBackground);
}
