package com.dalveren.shpssdk.utils.device;

import com.dalveren.shpssdk.utils.BinderValueClient;

/**
 * Forwards the string from a successful binder read to DeviceInfoReporter.report.
 */
public final class TokenSuccessListener implements BinderValueClient.SuccessCallback {
    @Override
    public final void onSuccess(String str) {
        DeviceInfoReporter.report(str);
    }
}
