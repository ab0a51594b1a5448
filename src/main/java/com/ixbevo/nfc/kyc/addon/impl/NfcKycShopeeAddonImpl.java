package com.ixbevo.nfc.kyc.addon.impl;

import com.ixbevo.nfc.kyc.addon.NfcKycShopeeAddon;

/**
 * Both addon variants construct their own NfcKycAddonImpl2 delegate.
 */
public final class NfcKycShopeeAddonImpl extends NfcKycShopeeAddon {
    public NfcKycShopeeAddonImpl() {
        super(new NfcKycAddonImpl2());
    }
}
