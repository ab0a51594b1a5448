package com.dalveren.shpssdk.utils.device;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The untyped success result is cast to String, so a result of any other type throws
 * ClassCastException here.
 */
public final class StringSuccessListener implements OnSuccessListener {
    @Override
    public final void onSuccess(Object info) {
        DeviceInfoCollector.reportMessage((String) info);
    }
}
