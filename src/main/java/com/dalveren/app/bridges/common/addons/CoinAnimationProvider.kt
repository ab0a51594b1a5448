package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.coinanimation.CoinAnimationAddon

/**
 * The app's provider registered under [CoinAnimationAddon].
 */
class CoinAnimationProvider : CoinAnimationAddon
