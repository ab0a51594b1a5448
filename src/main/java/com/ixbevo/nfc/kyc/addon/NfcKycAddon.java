package com.ixbevo.nfc.kyc.addon;

import com.facebook.react.ReactPackage;
import com.dalveren.addon.common.ReactPackageProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes the NFC KYC native module to React Native; the delegate is fixed at construction and
 * shared by every package this provider creates.
 */
public abstract class NfcKycAddon implements ReactPackageProvider {

    @NotNull
    public final NfcKycDelegate delegate;

    public NfcKycAddon(@NotNull NfcKycDelegate delegate) {
        this.delegate = delegate;
    }

    @NotNull
    @Override
    public ReactPackage getReactPackage() {
        // Each call builds a new package wrapping this addon, so all packages read the same
        // delegate.
        return new NfcKycReactPackage(this);
    }
}
