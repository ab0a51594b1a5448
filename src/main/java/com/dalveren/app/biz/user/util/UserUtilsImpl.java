/*
 * Carries the device store, the device info and the application given to its constructor, each as
 * a public final field that is set once and never reassigned.
 */
package com.dalveren.app.biz.user.util;

import android.app.Application;

import com.dalveren.app.biz.user.api.util.UserUtil;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.libdeviceinfo.DeviceInfo;

/** The user part's utilities over the device store, the device info and the application. */
public final class UserUtilsImpl implements UserUtil {
    public final DeviceStore deviceStore;
    public final DeviceInfo deviceInfo;
    public final Application application;

    /**
     * Stores the arguments exactly as passed; no null check is made here.
     */
    public UserUtilsImpl(DeviceStore deviceStore, DeviceInfo deviceInfo, Application application) {
        this.deviceStore = deviceStore;
        this.deviceInfo = deviceInfo;
        this.application = application;
    }
}
