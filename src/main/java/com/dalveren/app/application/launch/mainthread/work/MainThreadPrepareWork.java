package com.dalveren.app.application.launch.mainthread.work;

import android.app.Application;

import com.dalveren.app.application.launch.LaunchCpuMonitor;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactoryRegistry;

/**
 * Main-thread work of the launch's prepare phase: the data store factory is registered for the
 * stores built later, and the launch CPU monitor starts sampling, so the launch report can carry
 * the device's load while the app starts.
 */
public final class MainThreadPrepareWork {

    private MainThreadPrepareWork() {
    }

    public static void prepare(Application application) {
        DataStoreFactoryRegistry.register(DataStoreFactory.INSTANCE);
        LaunchCpuMonitor.getInstance().startMonitor();
    }
}
