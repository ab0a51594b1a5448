/*
 * Builds the CCMS config manager on demand. The replay source is fixed at construction, and each
 * create call makes a new CcmsConfigManager2 from the Application, that source and the override
 * data store.
 */
package com.dalveren.app.remoteconfig;

import com.dalveren.app.biz.noti.impl.ui.config.DataStoreHelper;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager2;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager3;
import com.dalveren.app.remoteconfig.util.ReplayConfigProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the CCMS config manager over the source the start gave, with the local override store
 * ("ccmsFbz") that the notification debug screen's CCMS config editor writes.
 */
public final class CcmsConfigFactoryImpl implements CcmsConfigManager.CcmsConfigFactory {
    @NotNull
    public final ReplayConfigProvider provider;

    public CcmsConfigFactoryImpl(@NotNull ReplayConfigProvider provider) {
        this.provider = provider;
    }

    @NotNull
    public CcmsConfigManager3 create() {
        // Each call builds a new manager and looks up the data store again.
        return new CcmsConfigManager2(AppContextHolder.get().getApplication(), provider, DataStoreHelper.INSTANCE.getDataStore("ccmsFbz"));
    }
}
