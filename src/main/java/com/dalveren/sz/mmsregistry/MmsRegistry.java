/*
 * Holds the registry's shared state in two volatile statics.
 */
package com.dalveren.sz.mmsregistry;

import android.content.Context;

import com.dalveren.sz.mmsregistry.modules.ModuleManager;

/**
 * The MMS registry: the application context and the module manager the media endpoint models use,
 * set once by whoever starts the media service; both are null until then.
 */
public final class MmsRegistry {
    public static volatile Context context;
    public static volatile ModuleManager moduleManager;

    private MmsRegistry() {
    }

    /**
     * Stores the application context on every call but creates the module manager only on the
     * first, so repeated inits keep one executor.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        if (moduleManager == null) {
            moduleManager = new ModuleManager();
        }
    }
}
