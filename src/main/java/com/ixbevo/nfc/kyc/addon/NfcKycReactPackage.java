package com.ixbevo.nfc.kyc.addon;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixbevo.nfc.kyc.addon.react.SSPRNNFCReaderModule;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Registers one native module and no view managers with the standard React Native bridge.
 */
public final class NfcKycReactPackage implements ReactPackage {

    public final NfcKycAddon addon;

    public NfcKycReactPackage(NfcKycAddon addon) {
        this.addon = addon;
    }

    @NotNull
    @Override
    public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {
        // The module gets the addon's delegate, so NFC work goes through whatever delegate the
        // addon was built with.
        return CollectionsKt.listOf(new SSPRNNFCReaderModule(reactContext, addon.delegate));
    }

    @NotNull
    @Override
    public List<ViewManager> createViewManagers(@NotNull ReactApplicationContext reactContext) {
        // No custom views are provided; an empty list is required rather than null.
        return CollectionsKt.emptyList();
    }

}
