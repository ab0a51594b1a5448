package com.ixbevo.nfc.kyc.addon;

import org.jetbrains.annotations.NotNull;

/**
 * Receives single log lines as non-null strings.
 */
public interface LogCallback {

    void onLog(@NotNull String log);

}
