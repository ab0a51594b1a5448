package com.dalveren.app.bridges.common.addons

import com.dalveren.addons.esim.EsimAddon
import com.dalveren.addons.esim.impl.EsimImplAddon
import com.dalveren.app.infra.appcontext.AppContextHolder

/**
 * The app's provider registered under [EsimAddon]: the eSIM addon over the service of the eSIM
 * implementation on the app's context.
 */
class EsimProvider : EsimAddon(EsimImplAddon(AppContextHolder.get().context).service)
