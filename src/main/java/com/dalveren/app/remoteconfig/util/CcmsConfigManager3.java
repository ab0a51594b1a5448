package com.dalveren.app.remoteconfig.util;

import com.dalveren.app.remoteconfig.ccms.CcmsCallback;
import com.dalveren.app.remoteconfig.ccms.CcmsEventListener;
import com.dalveren.app.remoteconfig.ccms.CcmsSafeModeAbTestConfig;
import com.dalveren.ccms.CcmsItem;
import com.dalveren.commonbase.data.ccmsv2.CcmsConfigReader;
import com.dalveren.core.datastore.DataStoreKey;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Typed access to CCMS configuration; most getters take a group name and key and return the given
 * default when no value applies.
 */
public interface CcmsConfigManager3 extends CcmsConfigReader {
    void addChangeListener(@NotNull String key, @NotNull CcmsEventListener ccmsEventListener);

    List<CcmsItem> getCcmsEntries();

    @NotNull
    CcmsSafeModeAbTestConfig getSafeModeConfig();

    <T> T getCustomizeConfig(String groupName, @NotNull String key, T defaultValue);

    void init();

    boolean putBoolean(@NotNull String key, boolean value);

    void putDataStore(@NotNull String key, @NotNull DataStoreKey<?> dataStoreKey);

    void reset();

    void setDebugMode(boolean enabled);

    @NotNull
    List<String> getKeys();

    com.google.gson.s getJsonObject(@NotNull String key, @NotNull String defaultValue);

    /**
     * Each triple holds two Long values and a list of string keys.
     */
    List<kotlin.w<Long, Long, List<String>>> getTimeRanges();

    boolean isModuleEnabled(@NotNull String module);

    /**
     * Argument order differs from getIntConfig: the default comes first here and there is no group
     * name.
     */
    int getIntValue(int defaultValue, @NotNull String key);

    Map<String, String> getMapConfig(String groupName, @NotNull String key, Map<String, String> defaultValue);

    Map<String, List<String>> getMapListConfig(String groupName, @NotNull String key, Map<String, ? extends List<String>> defaultValue);

    @NotNull
    Map<String, String> getModuleConfigs(@NotNull String module);

    /**
     * The md5 is passed with the value; the outcome is reported through the callback rather than a
     * return value.
     */
    void saveConfig(@NotNull String namespace, @NotNull String key, String value, @NotNull String md5, @NotNull CcmsCallback callback);

    List<String> getListConfig(String groupName, @NotNull String key, List<String> defaultValue);

    String getRawString(@NotNull String key, String defaultValue);

    int getIntConfig(String groupName, @NotNull String key, int defaultValue);

    Object getTypeConfig(String groupName, @NotNull String key, @NotNull Type type, Object defaultValue);

    boolean hasKey(String groupName);

    /**
     * Default comes first, the reverse of most getters in this interface.
     */
    long getLongConfig(long defaultValue, String groupName, @NotNull String key);

    com.google.gson.m getJsonArrayConfig(String groupName, @NotNull String key, String defaultValue);

    com.google.gson.s getJsonConfig(String groupName, @NotNull String key, com.google.gson.s defaultValue);

    com.google.gson.s getJsonConfig(String groupName, @NotNull String key, String defaultValue);

    boolean getBooleanConfig(String groupName, @NotNull String key, boolean defaultValue);

    String getStringConfig(String groupName, @NotNull String key, String defaultValue);
}
