package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.coinanimation.impl.CoinAnimationImplAddon

/**
 * The app's provider registered under [CoinAnimationImplAddon].
 */
class CoinAnimationImplProvider : CoinAnimationImplAddon
