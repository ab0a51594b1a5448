package com.dalveren.dynamictranslation.core.tracking;

import com.dalveren.dynamictranslation.core.util.TrackingInfo;

public interface TrackingCallback {

    void onStop();

    void onCancel();

    void onClick();

    void onDismiss();

    void onDuration(Long duration);

    void onResult(boolean success, String errorMsg, TrackingInfo info);

}
