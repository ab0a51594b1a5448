package com.ixbevo.nfc.kyc

import android.app.Application
import androidx.annotation.Keep
import com.facebook.react.ReactPackage
import com.dalveren.base.BaseFeatureProvider
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.react.ReactPackageProviderV2
import com.dalveren.base.route.RouteProvider
import com.dalveren.navigator.routing.AppRoute
import com.ixbevo.nfc.kyc.addon.NfcKycReactPackage
import com.ixbevo.nfc.kyc.addon.NfcKycShopeeReactPackage
import com.ixbevo.nfc.kyc.addon.impl.NfcKycAddonImpl
import com.ixbevo.nfc.kyc.addon.impl.NfcKycShopeeAddonImpl
import com.ixbevo.nfc.kyc.route.NfcSettingsRoute
import com.ixbevo.nfc.kyc.util.NfcKycLogger

/**
 * Keep stops shrinking from removing or renaming this class, which the feature framework
 * instantiates by name.
 */
@Keep
class NfcKycPluginProvider : BaseFeatureProvider(), ReactPackageProvider, ReactPackageProviderV2, RouteProvider {

    /**
     * Addons are created once per provider, so every package returned below shares the same
     * instance.
     */
    private val nfcForKycAddon: NfcKycAddonImpl = NfcKycAddonImpl()
    private val nfcForKycAddon73: NfcKycShopeeAddonImpl =
        NfcKycShopeeAddonImpl()

    override fun init(application: Application) {
        super.init(application)
        NfcKycLogger.log("NfcKycPluginProvider", "Initialising", false)
    }

    /**
     * Legacy and V2 React package lists are served separately, each wrapping its own addon
     * implementation.
     */
    override fun provideReactPackages(): List<ReactPackage> {
        NfcKycLogger.log("NfcKycPluginProvider", "provideReactPackages", false)
        return listOf(NfcKycReactPackage(nfcForKycAddon))
    }

    override fun provideApprlRoutes(): List<AppRoute> {
        return listOf(NfcSettingsRoute())
    }

    override fun provideReactPackagesV2(): List<com.facebook.shopee.react.ReactPackage> {
        NfcKycLogger.log("NfcKycPluginProvider", "provideReactPackages", false)
        return listOf(NfcKycShopeeReactPackage(nfcForKycAddon73))
    }
}
