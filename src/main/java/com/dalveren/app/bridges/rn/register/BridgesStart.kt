package com.dalveren.app.bridges.rn.register

import com.dalveren.addon.thirdpartyutility.ThirdPartyUtilityAddon
import com.dalveren.addon.userinfo.UserInfoAddon
import com.dalveren.addon.wacodelistener.WaCodeAddon
import com.dalveren.addons.call.CallAddon
import com.dalveren.addons.call.impl.CallHandlerImpl
import com.dalveren.app.bridges.common.addons.ThirdPartyUtilityProvider
import com.dalveren.app.bridges.web.register.WebBridgesPackageProviderImpl
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.live.livewrapper.bridge.rn.LiveStreamingFloatingWindowV2
import com.ixbevo.nfc.kyc.addon.NfcKycAddon
import com.ixbevo.nfc.kyc.addon.NfcKycShopeeAddon
import com.ixbevo.nfc.kyc.addon.impl.NfcKycAddonImpl
import com.ixbevo.nfc.kyc.addon.impl.NfcKycShopeeAddonImpl

/**
 * The bridges' part of the application's start: the third-party utility addon (which the registrar's
 * modules route and nothing else registers), the user info, WhatsApp code and call addons (which the
 * registrar does not name), the NFC KYC addons (the NFC reader module for both React hosts), the addon registrar
 * (every addon under its key, the registrars and the bridge registry's factories) and then the app-wide web bridge packages.
 */
object BridgesStart {
    @JvmStatic
    fun start() {
        ServiceRouter.register(ThirdPartyUtilityAddon::class.java, ThirdPartyUtilityProvider())
        ServiceRouter.register(UserInfoAddon::class.java, UserInfoAddon())
        ServiceRouter.register(WaCodeAddon::class.java, WaCodeAddon())
        ServiceRouter.register(CallAddon::class.java, CallAddon(CallHandlerImpl()))
        ServiceRouter.register(NfcKycAddon::class.java, NfcKycAddonImpl())
        ServiceRouter.register(NfcKycShopeeAddon::class.java, NfcKycShopeeAddonImpl())
        BridgesAddonRegistrarImpl.registerAddons()
        // The live part's floating window module for the fork's host; nothing else registers it.
        BridgeRegistry.addNativeModuleV2 { LiveStreamingFloatingWindowV2(it) }
        WebBridgesPackageProviderImpl.register()
    }
}
