package com.dalveren.shpssdk.utils.device;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The success result is cast to AppSetIdInfo before it is reported, so a result of another type
 * throws ClassCastException.
 */
public final class AppSetIdSuccessListener implements OnSuccessListener {
    @Override
    public final void onSuccess(Object info) {
        DeviceInfoCollector.reportAppSetId((AppSetIdInfo) info);
    }
}
