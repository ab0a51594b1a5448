/*
 * Runs during application start, puts the bridges' services in the ServiceRouter and adds their
 * factories to the bridge registries. The order matters: the addons that the addon registrar looks
 * up are registered first, then the registrar adds every part's addons and factories, and the live
 * module, the media player listener and the rating packages come after. Only the rating packages
 * are guarded against a second call.
 */
package com.dalveren.app.bridges.rn.register

import com.dalveren.addon.commonerrorhandler.ErrorHandler
import com.dalveren.addon.commonerrorhandler.impl.ErrorHandlerImpl
import com.dalveren.addon.thirdpartyutility.ThirdPartyUtilityAddon
import com.dalveren.addon.userinfo.UserInfoAddon
import com.dalveren.addon.userinfo.UserInfoStore
import com.dalveren.app.biz.user.data.store.SessionUserInfoStore
import com.dalveren.addon.wacodelistener.WaCodeAddon
import com.dalveren.addons.call.CallAddon
import com.dalveren.addons.call.impl.CallHandlerImpl
import com.dalveren.app.bridges.common.addons.ThirdPartyUtilityProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.feeds.mediapick.rn.RatingReactPackage
import com.dalveren.feeds.mediapick.rn.RatingReactPackageV2
import com.dalveren.live.livewrapper.bridge.rn.LiveStreamingFloatingWindowV2
import com.dalveren.app.plugin.definitions.MmsPluginListener
import com.dalveren.app.bridges.web.register.WebBridgesRegistrar
import com.ixbevo.basesdk.plugin.applauncher.LauncherBridgePackage
import com.ixbevo.basesdk.plugin.applauncher.LauncherReactPackage
import com.ixbevo.basesdk.plugin.applauncher.LauncherShopeeReactPackage
import com.ixbevo.nfc.kyc.addon.NfcKycAddon
import com.ixbevo.nfc.kyc.addon.NfcKycShopeeAddon
import com.ixbevo.nfc.kyc.addon.impl.NfcKycAddonImpl
import com.ixbevo.nfc.kyc.addon.impl.NfcKycShopeeAddonImpl

/**
 * The bridges' part of the application's start: the third-party utility addon and the error handler
 * (which the registrar's modules and providers route and nothing else registers), the user info, WhatsApp code and call addons (which the
 * registrar does not name), the NFC KYC addons (the NFC reader module for both React hosts), the wallet app
 * launcher (its module for both React hosts and its web bridge package), the addon registrar (every addon
 * under its key, the registrars and the bridge registry's factories), the live floating window module, the media
 * player plugin's listener and the
 * rating feature's React packages. The web container registers the web bridge packages when it sets up its bridges.
 */
object BridgesStart {
    @JvmStatic
    fun start() {
        // Must come before registerAddons, because the registrar reads this addon with !! and
        // would throw without it.
        ServiceRouter.register(ThirdPartyUtilityAddon::class.java, ThirdPartyUtilityProvider())
        // Also before registerAddons, because the registrar's modules look it up.
        ServiceRouter.register(ErrorHandler::class.java, ErrorHandlerImpl())
        // A plain UserInfoAddon instance is the implementation for its own key.
        ServiceRouter.register(UserInfoAddon::class.java, UserInfoAddon())
        // The user part's store of the signed-in user, which the user info addon's modules read.
        ServiceRouter.register(UserInfoStore::class.java, SessionUserInfoStore())
        ServiceRouter.register(WaCodeAddon::class.java, WaCodeAddon())
        // The call addon takes its handler when it is built; the handler is a new CallHandlerImpl.
        ServiceRouter.register(CallAddon::class.java, CallAddon(CallHandlerImpl()))
        ServiceRouter.register(NfcKycAddon::class.java, NfcKycAddonImpl())
        ServiceRouter.register(NfcKycShopeeAddon::class.java, NfcKycShopeeAddonImpl())
        // single() throws unless the launcher package makes exactly one module. A new package is
        // built on every run of the factory, once for each context.
        BridgeRegistry.addNativeModule { LauncherReactPackage().createNativeModules(it).single() }
        // The fork's launcher module, under the same one-module rule.
        BridgeRegistry.addNativeModuleV2 { LauncherShopeeReactPackage().createNativeModules(it).single() }
        // Built with the page's activity when the web container asks for its packages.
        WebBridgesRegistrar.addPackage { LauncherBridgePackage(it) }
        // Runs after the services it looks up are registered, and appends the other parts'
        // factories after the launcher's.
        BridgesAddonRegistrarImpl.registerAddons()
        // The live part's floating window module for the fork's host; nothing else registers it.
        BridgeRegistry.addNativeModuleV2 { LiveStreamingFloatingWindowV2(it) }
        // The media player plugin's listener: puts the player's view module and views' manager in the registry once the loader has its entry.
        ServiceRouter.register(MmsPluginListener::class.java, MmsPluginListenerImpl())
        // The rating feature's packages, which its plugin entry (RatingFeatureProvider) would hand the hosts;
        // once per process, as a host takes one module per name.
        if (BridgeRegistry.reactPackages.none { it is RatingReactPackage }) {
            // Only reactPackages is checked, because the two lists are always filled together; a
            // second start() leaves one of each.
            BridgeRegistry.reactPackages.add(RatingReactPackage())
            BridgeRegistry.reactPackagesV2.add(RatingReactPackageV2())
        }
    }
}
