package com.ixbevo.nfc.kyc.addon.impl;

import com.ixbevo.nfc.kyc.addon.NfcKycAddon;

/**
 * Builds a separate NfcKycAddonImpl2 delegate, distinct from the one in NfcKycShopeeAddonImpl.
 */
public final class NfcKycAddonImpl extends NfcKycAddon {

    public NfcKycAddonImpl() {
        super(new NfcKycAddonImpl2());
    }

}
