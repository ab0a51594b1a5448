package com.dalveren.core.datastore;

import android.content.SharedPreferences;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStore {

    /**
     * Removes every stored entry.
     */
    void clearAll();

    /**
     * Drops in-memory state only; stored entries are left as they are.
     */
    void clearMemory();

    /**
     * Copies the entries of the given SharedPreferences into this store.
     */
    void importPreferences(@NotNull SharedPreferences prefs);

    void remove(@NotNull String key);

    void removeAll(@NotNull String[] keys);

    <T> void registerListener(String key, @NotNull DataStoreKey<T> dataStoreKey);

    /**
     * Puts a value under the key; the same write as registerListener.
     */
    default <T> void put(String key, @NotNull DataStoreValue<T> value) {
        registerListener(key, value);
    }

    boolean getBoolean(@NotNull String key);

    boolean getBoolean(@NotNull String key, boolean defValue);

    String getString(@NotNull String key, @NotNull String defValue);


    String getString(@NotNull String key);


    int getInt(@NotNull String key, int defValue);

    int getInt(@NotNull String key);


    long getLong(@NotNull String key);

    long getLong(@NotNull String key, long defValue);

    double getDouble(@NotNull String key);

    byte[] getBytes(@NotNull String key);

    float getFloat(@NotNull String key, float defValue);

    float getFloat2(@NotNull String key);

    double getDoubleOrDefault(@NotNull String key, double defaultValue);

    /**
     * The default is returned in place of a missing value.
     */
    byte[] getBytesOrDefault(@NotNull String key, @NotNull byte[] defaultValue);

    boolean contains(@NotNull String key);

    /** The stored keys; a store that cannot list them has none. */
    default String[] allKeys() {
        return new String[0];
    }

    @NotNull
    String[] getAllKeys();

    /**
     * The class selects the Parcelable type to read back.
     */
    Parcelable getParcelable(@NotNull Class clazz, @NotNull String key);

    <T extends Parcelable> T getParcelableOrDefault(String key, @NotNull Class<T> clazz, T defaultValue);

}
