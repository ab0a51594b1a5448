package com.dalveren.app.biz.inappupdate.impl;

import com.dalveren.app.infra.utils.DeviceInfo;
import com.dalveren.app.infra.utils.UserSessionProvider;
import com.dalveren.inappupdate.InAppUpdateHelper;
import com.dalveren.inappupdate.store.AppStore;
import com.dalveren.inappupdate.store.model.UpdateType;
import com.dalveren.inappupdate.store.model.Version;

import kotlin.jvm.functions.Function1;

/**
 * Works out the update type off the caller's thread and hands the result back through the handler.
 */
public final class UpdateCheckRunnable implements Runnable {
    public final Function1 callback;
    public final UpdateOwner owner;

    public UpdateCheckRunnable(UpdateOwner updateOwner, Function1 function1) {
        this.owner = updateOwner;
        this.callback = function1;
    }

    @Override
    public final void run() {
        AppStore store = this.owner.store;
        DeviceInfo deviceInfo = UserSessionProvider.get();
        String str;
        // Missing device info or app version falls back to an empty string so Version is always
        // built.
        if (deviceInfo == null || (str = deviceInfo.getAppVersion()) == null) {
            str = "";
        }
        UpdateType type = InAppUpdateHelper.getUpdateType(store, new Version(str));
        com.ixtefen.android.appkit.thread.f handler = com.ixtefen.android.appkit.thread.f.c();
        Function1 function1 = this.callback;
        // The result is posted through the handler instead of being invoked on the current thread.
        handler.d(() -> function1.invoke(type));
    }
}
