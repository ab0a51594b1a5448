/*
 * Contract for remote switches; the string and AB reads take a default that is used when no value
 * is set.
 */
package com.dalveren.app.infra.utils.inject;

/**
 * Remote config and AB values the infra part reads.
 */
public interface ConfigProvider {

    boolean ccmsV1MMKVAndUnusedKeysOptimisationEnabled();

    boolean alphaLaunchKvBooleanFromAb(String key, boolean defaultValue);

    boolean supportMonkeyTesting();

    String ccms(String module, String key, String defaultValue);
}
