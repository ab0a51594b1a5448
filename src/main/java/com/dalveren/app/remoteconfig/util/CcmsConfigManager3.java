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
    void addModuleListener(@NotNull String key, @NotNull CcmsEventListener ccmsEventListener);

    List<CcmsItem> getAllModules();

    @NotNull
    CcmsSafeModeAbTestConfig getSafeModeAbTestConfig();

    <T> T getCustomizeConfig(String groupName, @NotNull String key, T defaultValue);

    void refresh();

    boolean getGlobalBooleanConfig(@NotNull String key, boolean value);

    void setLocalOverride(@NotNull String key, @NotNull DataStoreKey<?> dataStoreKey);

    void clearLocalOverrides();

    void initialize(boolean enabled);

    @NotNull
    List<String> getLocalOverrideKeys();

    com.google.gson.JsonObject getGlobalJsonConfig(@NotNull String key, String defaultValue);

    /**
     * Each triple holds two Long values and a list of string keys.
     */
    List<kotlin.Triple<Long, Long, List<String>>> getModuleVersions();

    boolean containsLocalKey(@NotNull String module);

    /**
     * Argument order differs from getIntConfig: the default comes first here and there is no group
     * name.
     */
    int getGlobalIntConfig(int defaultValue, @NotNull String key);

    Map<String, String> getMapConfig(String groupName, @NotNull String key, Map<String, String> defaultValue);

    Map<String, List<String>> getMapListConfig(String groupName, @NotNull String key, Map<String, ? extends List<String>> defaultValue);

    @NotNull
    Map<String, String> getModuleConfigs(@NotNull String module);

    /**
     * The md5 is passed with the value; the outcome is reported through the callback rather than a
     * return value.
     */
    void fetchResource(@NotNull String namespace, @NotNull String key, String value, @NotNull String md5, @NotNull CcmsCallback callback);

    List<String> getListConfig(String groupName, @NotNull String key, List<String> defaultValue);

    String getGlobalStringConfig(@NotNull String key, String defaultValue);

    int getIntConfig(String groupName, @NotNull String key, int defaultValue);

    Object getTypeConfig(String groupName, @NotNull String key, @NotNull Type type, Object defaultValue);

    boolean hasLocalValue(String groupName);

    /**
     * Default comes first, the reverse of most getters in this interface.
     */
    long getLongConfig(long defaultValue, String groupName, @NotNull String key);

    com.google.gson.JsonArray getJsonArrayConfig(String groupName, @NotNull String key, String defaultValue);

    com.google.gson.JsonObject getJsonConfig(String groupName, @NotNull String key, com.google.gson.JsonObject defaultValue);

    com.google.gson.JsonObject getJsonConfig(String groupName, @NotNull String key, String defaultValue);

    boolean getBooleanConfig(String groupName, @NotNull String key, boolean defaultValue);

    String getStringConfig(String groupName, @NotNull String key, String defaultValue);
}
