/*
 * Registers the same named module as RnThirdPartyUtilityModule, but on the second React Native
 * runtime, whose bridge classes come from a separate package. It declares no methods.
 */
package com.dalveren.addon.thirdpartyutility.bridge.react

import com.dalveren.addon.thirdpartyutility.ThirdPartyUtilityAddon
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule

/**
 * The "GAThirdPartyUtility" native module (third-party app utilities). Only its registration in the app's bridge registry is in
 * the tree: it answers to its name.
 */
class RnThirdPartyUtilityModuleV2(context: ReactApplicationContext, private val addon: ThirdPartyUtilityAddon) : ReactContextBaseJavaModule(context) {
    /**
     * Matches the stock module's name, so page code does not depend on which runtime hosts it.
     */
    override fun getName(): String = "GAThirdPartyUtility"
}
