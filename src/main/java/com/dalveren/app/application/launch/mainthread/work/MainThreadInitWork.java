/*
 * One stateless static step that calls NetworkRegister.init on whichever thread invokes it, so its
 * ordering comes only from when the launch calls it.
 */
package com.dalveren.app.application.launch.mainthread.work;

import android.app.Application;

import com.dalveren.app.network.NetworkRegister;

/**
 * Main-thread work of the launch's init phase: the long connection's command processors are
 * registered before any packet can arrive.
 */
public final class MainThreadInitWork {

    private MainThreadInitWork() {
    }

    public static void init(Application application) {
        NetworkRegister.init();
    }
}
