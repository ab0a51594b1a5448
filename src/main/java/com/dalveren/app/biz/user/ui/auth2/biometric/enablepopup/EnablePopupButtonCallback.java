package com.dalveren.app.biz.user.ui.auth2.biometric.enablepopup;

import android.app.Dialog;

import com.dalveren.app.biz.user.ui.auth2.biometric.EnableBiometricActivity;
import com.dalveren.app.biz.user.ui.auth2.util.AuthTrackingUtils;
import com.dalveren.materialdialogs.MaterialDialog;

import java.lang.ref.Reference;

/**
 * Handles the two buttons of the biometric enable popup. Each click is tracked under the page
 * type, section and extra info carried in trackingData.
 */
public final class EnablePopupButtonCallback extends MaterialDialog.ButtonCallback {

    public final boolean isSupported;
    public final PopupTrackingInfo trackingData;
    public final EnableBiometricPopupProxyActivity activity;

    public EnablePopupButtonCallback(
        boolean isSupported,
        PopupTrackingInfo trackingData,
        EnableBiometricPopupProxyActivity activity
    ) {
        this.isSupported = isSupported;
        this.trackingData = trackingData;
        this.activity = activity;
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
        AuthTrackingUtils.INSTANCE.trackAction(
            trackingData.pageType,
            "click",
            trackingData.pageSection,
            "biometric_popup_device_support_later",
            trackingData.extraInfo
        );
        // The dialog to close is the one held by the activity, not the callback argument
        Reference dialogRef = activity.dialogRef;
        Dialog dialog;
        if (dialogRef != null) {
            dialog = (MaterialDialog) dialogRef.get();
        } else {
            dialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        // isSupported selects the button's meaning: "enable now" opens the enable flow, otherwise
        // the button only acknowledges and closes the popup.
        if (isSupported) {
            AuthTrackingUtils.INSTANCE.trackAction(
                trackingData.pageType,
                "click",
                trackingData.pageSection,
                "biometric_popup_device_support_enablenow",
                trackingData.extraInfo
            );
            int requestCode = EnableBiometricPopupProxyActivity.requestCode;
            // Starts the enable flow with the popup's scene and enableType 8. The dialog is not
            // dismissed on this path.
            new EnableBiometricActivity.IntentBuilder(activity)
                .scene(activity.getPopupParam().scene)
                .enableType(8)
                .start();
        } else {
            AuthTrackingUtils.INSTANCE.trackAction(
                trackingData.pageType,
                "click",
                trackingData.pageSection,
                "biometric_popup_device_not_support_ok",
                trackingData.extraInfo
            );
            // Same lookup as in onNegative: dismiss only when the activity still holds a live
            // dialog.
            Reference dialogRef = activity.dialogRef;
            Dialog dialog;
            if (dialogRef != null) {
                dialog = (MaterialDialog) dialogRef.get();
            } else {
                dialog = null;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
