package com.ixbevo.nfc.kyc.addon;

import com.facebook.shopee.react.ReactPackage;
import com.dalveren.addon.common.ShopeeReactPackageProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Counterpart of NfcKycAddon for the com.facebook.shopee React Native runtime; it holds the same
 * kind of delegate.
 */
public abstract class NfcKycShopeeAddon implements ShopeeReactPackageProvider {

    @NotNull
    public final NfcKycDelegate delegate;

    public NfcKycShopeeAddon(@NotNull NfcKycDelegate delegate) {
        this.delegate = delegate;
    }

    @NotNull
    @Override
    public ReactPackage getReactPackage() {
        // Returns the package type that matches the com.facebook.shopee bridge classes, not the
        // standard one.
        return new NfcKycShopeeReactPackage(this);
    }
}
