/*
 * A holder of modules whose thread module lazily creates a single-thread executor named
 * "mms-registry".
 */
package com.dalveren.sz.mmsregistry.modules;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The MMS registry's modules: its thread module runs the registry's background work. */
public final class ModuleManager {
    /**
     * Final, so the executor it hands out stays tied to this manager.
     */
    public final ThreadModule threadModule = new ThreadModule();

    /** One worker thread for the registry's preference reads and writes. */
    public static final class ThreadModule {
        private volatile ExecutorService executor;

        /**
         * Synchronized, so concurrent first calls build only one executor; every later call
         * returns that same one.
         */
        public synchronized ExecutorService getExecutor() {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "mms-registry"));
            }
            return executor;
        }
    }
}
