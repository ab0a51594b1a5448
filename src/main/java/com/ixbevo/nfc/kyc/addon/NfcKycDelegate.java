package com.ixbevo.nfc.kyc.addon;

import android.app.Activity;
import android.content.Intent;

import com.zenrador.ekyc.nfc.build_in.model.ResultCode;
import com.ixbevo.nfc.kyc.addon.proto.ReadICCardInfoRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Host-side NFC KYC operations; the activity passed in is the one the module is attached to.
 */
public interface NfcKycDelegate {

    @NotNull
    ResultCode checkNfcStatus(@NotNull Activity activity);

    void onCreate(@NotNull Activity activity);

    void onDestroy(@NotNull Activity activity);

    /**
     * The intent may be null.
     */
    void onActivityResult(@NotNull Activity activity, Intent intent);

    /**
     * The outcome is reported through the callback rather than returned; the callback parameter
     * carries no non-null marker.
     */
    void readICCard(@NotNull Activity activity, @NotNull ReadICCardInfoRequest request, ReadCallback callback);

}
