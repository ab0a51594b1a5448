package com.dalveren.app.bridges.common.addons

import com.dalveren.addons.esim.impl.EsimImplAddon

/**
 * The app's provider registered under [EsimImplAddon].
 */
class EsimImplProvider : EsimImplAddon
