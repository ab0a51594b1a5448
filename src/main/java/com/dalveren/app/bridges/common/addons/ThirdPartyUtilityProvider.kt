package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.thirdpartyutility.ThirdPartyUtilityAddon

/**
 * The app's [ThirdPartyUtilityAddon], which the third-party utility modules are built with (the
 * registrar routes it with `!!`); it adds no packages of its own.
 */
class ThirdPartyUtilityProvider : ThirdPartyUtilityAddon
