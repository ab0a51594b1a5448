/*
 * One stateless static step that hands the DataStoreFactory singleton to DataStoreFactoryRegistry
 * on the calling thread; as a prepare-phase step it runs before the init phase's main-thread work.
 */
package com.dalveren.app.application.launch.mainthread.work;

import android.app.Application;

import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactoryRegistry;

/**
 * Main-thread work of the launch's prepare phase: the data store factory is registered for the
 * stores the app builds later.
 */
public final class MainThreadPrepareWork {

    private MainThreadPrepareWork() {
    }

    public static void prepare(Application application) {
        DataStoreFactoryRegistry.register(DataStoreFactory.INSTANCE);
    }
}
