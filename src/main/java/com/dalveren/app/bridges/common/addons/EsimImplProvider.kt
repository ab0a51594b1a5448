package com.dalveren.app.bridges.common.addons

import com.dalveren.addons.esim.impl.EsimImplAddon
import com.dalveren.app.infra.appcontext.AppContextHolder

/**
 * The app's provider registered under [EsimImplAddon]: the eSIM addon over the app's context.
 */
class EsimImplProvider : EsimImplAddon(AppContextHolder.get().context)
