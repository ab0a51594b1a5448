package com.dalveren.app.biz.home.api.dagger;

import com.dalveren.app.biz.home.api.bridge.HomepageBridgeUserService;
import com.dalveren.app.biz.home.api.data.store.CountStore;
import com.dalveren.app.biz.home.api.data.store.HomeFlagStore;
import com.dalveren.app.biz.home.api.data.store.KeyValueStore;
import com.dalveren.app.biz.home.api.data.store.StringValueStore;
import com.dalveren.app.biz.home.api.data.store.TabCacheStore;
import com.dalveren.app.biz.home.api.data.store.TabConfigStore;
import com.dalveren.app.biz.home.api.data.store.TabVisitStore;
import com.dalveren.app.biz.home.api.data.store.TimestampStore;

import org.jetbrains.annotations.NotNull;

/**
 * Provider interface for the home data stores.
 */
public interface HomeDataStoreProvider {

    /**
     * Exposes the home module's persistent stores; each getter returns one store type.
     */
    @NotNull
    TabVisitStore getVisitStore();

    @NotNull
    TimestampStore getTimestampStore();

    @NotNull
    TabCacheStore getTabCacheStore();

    @NotNull
    HomepageBridgeUserService getBridge();

    @NotNull
    KeyValueStore getKeyValueStore();

    @NotNull
    TabConfigStore getTabConfigStore();

    @NotNull
    HomeFlagStore getFlagStore();

    @NotNull
    StringValueStore getStringValueStore();

    @NotNull
    CountStore getCountStore();
}
