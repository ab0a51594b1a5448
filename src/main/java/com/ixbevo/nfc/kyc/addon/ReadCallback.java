package com.ixbevo.nfc.kyc.addon;

import org.jetbrains.annotations.NotNull;

/**
 * Outcome of one readICCard call: success with a response string, a cancel, or an error with a
 * code and message.
 */
public interface ReadCallback {

    void onSuccess(@NotNull String response);

    void onCancel();

    void onError(int errorCode, @NotNull String errorMessage);

}
