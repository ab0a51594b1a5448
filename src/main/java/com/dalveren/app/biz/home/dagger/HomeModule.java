/*
 * Creates the stores behind the home component; the HomeModule_Provide factory classes call its
 * provide methods. Persistent stores wrap a SharedPreferences and keep their values under fixed
 * key prefixes (home_kv_, home_tab_, home_flag_ and others), so stores sharing one preferences
 * file never clash. The tab cache lives only in memory and is lost with the process.
 */
package com.dalveren.app.biz.home.dagger;

import android.content.SharedPreferences;

import androidx.collection.SimpleArrayMap;

import com.dalveren.app.biz.home.api.bridge.HomepageBridgeUserService;
import com.dalveren.app.biz.home.api.data.store.HomeFlagStore;
import com.dalveren.app.biz.home.api.data.store.HomeMemoryStore;
import com.dalveren.app.biz.home.api.data.store.KeyValueStore;
import com.dalveren.app.biz.home.api.data.store.StringValueStore;
import com.dalveren.app.biz.home.api.data.store.TabCacheEntry;
import com.dalveren.app.biz.home.api.data.store.TabCacheStore;
import com.dalveren.app.biz.home.api.data.store.TabConfigStore;
import com.dalveren.app.biz.home.api.data.store.TabVisitStore;
import com.dalveren.app.biz.home.api.data.store.TimestampStore;
import com.dalveren.app.biz.home.api.tab.HomeTab;
import com.dalveren.app.commonbiz.baseui.data.viewmodel.MeCounter;
import com.dalveren.app.commonbiz.baseutils.data.store.BaseDataStore;
import com.dalveren.app.infra.storage.util.datastore.CacheDataStore;
import com.dalveren.app.infra.storage.util.datastore.SettingsDataStore;
import com.dalveren.core.datastore.DataStoreManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds the stores the home component holds once: the persistent ones in the app's settings
 * preferences (each under its own key prefix), the tab cache and memory store in memory.
 */
public final class HomeModule {

    public KeyValueStore provideKeyValueStore(SettingsDataStore settings, CacheDataStore cache) {
        SharedPreferences prefs = settings.preferences;
        return new KeyValueStore() {
            // Each key is stored as "home_kv_" plus the caller's key, so key "count" lands in
            // "home_kv_count", and a key never set reads 0. apply() updates memory at once and
            // writes to disk in the background, so a read right after a write sees the new value.
            @Override public long getLongValue(String key) { return prefs.getLong(getKey() + key, 0L); }
            @Override public void setLongValue(long value, String key) { prefs.edit().putLong(getKey() + key, value).apply(); }
            @Override public void removeValue(String key) { prefs.edit().remove(getKey() + key).apply(); }
            @Override public String getKey() { return "home_kv_"; }
        };
    }

    public StringValueStore provideStringValueStore(SettingsDataStore settings, CacheDataStore cache) {
        SharedPreferences prefs = settings.preferences;
        return new StringValueStore() {
            // One fixed key holds the whole value; when nothing is stored, this returns an empty
            // string.
            @Override public String getStringValue() { return prefs.getString("home_string_value", ""); }
            @Override public void setStringValue(String value) { prefs.edit().putString("home_string_value", value).apply(); }
        };
    }

    public TabConfigStore provideTabConfigStore(SettingsDataStore settings, CacheDataStore cache) {
        SharedPreferences prefs = settings.preferences;
        return new TabConfigStore() {
            // Each slot is "home_tab_" plus its name, for example "home_tab_last"; a slot never
            // set reads as an empty string.
            private String get(String name) { return prefs.getString("home_tab_" + name, ""); }
            private void set(String name, String tab) { prefs.edit().putString("home_tab_" + name, tab).apply(); }
            @Override public void setPrimaryTab(String tab) { set("primary", tab); }
            @Override public void setSecondaryTab(String tab) { set("secondary", tab); }
            @Override public void setLastTab(String tab) { set("last", tab); }
            @Override public void setLocalTab(String tab) { set("local", tab); }
            @Override public String getPrimaryTab() { return get("primary"); }
            @Override public String getSecondaryTab() { return get("secondary"); }
            @Override public String getLocalTab() { return get("local"); }
            @Override public String getLastTab() { return get("last"); }
        };
    }

    /** The stored timestamp is the moment the value expires; none stored counts as expired. */
    public TimestampStore provideTimestampStore(SettingsDataStore settings, CacheDataStore cache) {
        // Unlike the other persistent stores, this one uses the cache store's preferences.
        SharedPreferences prefs = cache.preferences;
        return new TimestampStore() {
            @Override public long getTimestamp() { return prefs.getLong("home_timestamp", 0L); }
            @Override public void clear() { prefs.edit().remove("home_timestamp").apply(); }
            @Override public void setTimestamp(long time) { prefs.edit().putLong("home_timestamp", time).apply(); }
            // Example: with 1000 stored, a current time of 999 gives false and 1000 gives true,
            // since reaching the stored moment counts as expired.
            @Override public boolean isExpired() { return System.currentTimeMillis() >= getTimestamp(); }
        };
    }

    /**
     * Returns a new in-memory store on every call; nothing here persists it.
     */
    public HomeMemoryStore provideHomeMemoryStore() {
        return new HomeMemoryStore();
    }

    public TabVisitStore provideTabVisitStore(SettingsDataStore settings, CacheDataStore cache) {
        SharedPreferences prefs = settings.preferences;
        return new TabVisitStore() {
            // Index 2 is kept under "home_tab_visited_2"; an index never marked reads false, and
            // nothing here clears a mark.
            @Override public void markVisited(int index) { prefs.edit().putBoolean("home_tab_visited_" + index, true).apply(); }
            @Override public boolean isVisited(int index) { return prefs.getBoolean("home_tab_visited_" + index, false); }
        };
    }

    public TabCacheStore provideTabCacheStore(SettingsDataStore settings, CacheDataStore cache) {
        return new TabCacheStore() {
            // Kept only in memory. volatile makes a map swapped in by setTabCache visible to other
            // threads; getTabCache hands out the live map itself, so a caller that changes it
            // changes the store.
            private volatile SimpleArrayMap<Long, TabCacheEntry> tabCache = new SimpleArrayMap<>();
            @Override public SimpleArrayMap<Long, TabCacheEntry> getTabCache() { return tabCache; }
            @Override public void setTabCache(SimpleArrayMap<Long, TabCacheEntry> cache) { tabCache = cache; }
        };
    }

    /** Flags by key and the state setters persist; the flag is on when both fixed flags are set. */
    public HomeFlagStore provideHomeFlagStore(SettingsDataStore settings, CacheDataStore cache) {
        SharedPreferences prefs = settings.preferences;
        return new HomeFlagStore() {
            private volatile List<HomeTab> tabs = new ArrayList<>();
            private void set(String key, boolean flag) { prefs.edit().putBoolean("home_flag_" + key, flag).apply(); }
            private boolean get(String key) { return prefs.getBoolean("home_flag_" + key, false); }
            // Caller keys get "key_" added, so setFlag("first", ...) writes "home_flag_key_first"
            // and never touches the fixed flag "home_flag_first"; unset flags read false.
            @Override public void setFlag(String key, boolean flag) { set("key_" + key, flag); }
            @Override public boolean hasFlag(String key) { return get("key_" + key); }
            @Override public void setFirstFlag(boolean flag) { set("first", flag); }
            @Override public void setSecondFlag(boolean flag) { set("second", flag); }
            // Both fixed flags must be true; either one unset reads false, so on a fresh install
            // this reports off.
            @Override public boolean isFlagOn() { return get("first") && get("second"); }
            @Override public void setLoaded(boolean loaded) { set("loaded", loaded); }
            @Override public void setEnabled(boolean enabled) { set("enabled", enabled); }
            // Same rule: ready only once both loaded and enabled have been set true.
            @Override public boolean isReady() { return get("loaded") && get("enabled"); }
            // Stores a copy, so later changes to the caller's list do not reach it; a null list
            // throws.
            @Override public void setTabs(List<? extends HomeTab> tabs) { this.tabs = new ArrayList<>(tabs); }
        };
    }

    public HomepageBridgeUserService provideHomepageBridgeUserService(KeyValueStore keyValueStore,
            StringValueStore stringValueStore, TabConfigStore tabConfigStore) {
        return new HomepageBridgeUserService(keyValueStore, stringValueStore, tabConfigStore);
    }

    public BaseDataStore provideBaseDataStore() {
        return new BaseDataStore();
    }

    public DataStoreManager provideDataStoreManager() {
        // Returns the shared DataStoreManager instance, while the neighbouring providers create a
        // new object on each call.
        return DataStoreManager.getInstance();
    }

    public MeCounter provideMeCounter() {
        return new MeCounter();
    }

    /** A factory of a store built from the settings and cache data stores. */
    abstract static class StoreFactory<T> implements Factory<T> {
        final HomeModule module;
        final Provider<SettingsDataStore> settings;
        final Provider<CacheDataStore> cache;

        StoreFactory(HomeModule module, Provider<SettingsDataStore> settings, Provider<CacheDataStore> cache) {
            this.module = module;
            this.settings = settings;
            this.cache = cache;
        }
    }
}
