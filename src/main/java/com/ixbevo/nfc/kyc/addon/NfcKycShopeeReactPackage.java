package com.ixbevo.nfc.kyc.addon;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ViewManager;
import com.ixbevo.nfc.kyc.addon.react.SSPRNNFCReaderModule73;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Same role as NfcKycReactPackage but bound to the com.facebook.shopee ReactPackage and context
 * types.
 */
public final class NfcKycShopeeReactPackage implements ReactPackage {

    public final NfcKycShopeeAddon addon;

    public NfcKycShopeeReactPackage(NfcKycShopeeAddon addon) {
        this.addon = addon;
    }

    @NotNull
    @Override
    public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {
        // Uses SSPRNNFCReaderModule73 because the context here is the com.facebook.shopee
        // ReactApplicationContext.
        return CollectionsKt.listOf(new SSPRNNFCReaderModule73(reactContext, addon.delegate));
    }

    @NotNull
    @Override
    public List<ViewManager<?, ?>> createViewManagers(@NotNull ReactApplicationContext reactContext) {
        // No custom views; an empty list is still needed.
        return CollectionsKt.emptyList();
    }

}
