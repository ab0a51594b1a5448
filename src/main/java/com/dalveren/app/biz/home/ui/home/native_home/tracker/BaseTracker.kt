package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.shpssdk.submodule.quadetix.QuadetixSHPSSDK

/** What the homepage's trackers share. */
object BaseTracker {
    /** The device risk token reports carry, as the security SDK issues it. */
    @JvmField
    val riskToken: Lazy<String> = lazy { QuadetixSHPSSDK.getInstance().getRiskToken(AppContextHolder.getInstance().getContext()) }
}
