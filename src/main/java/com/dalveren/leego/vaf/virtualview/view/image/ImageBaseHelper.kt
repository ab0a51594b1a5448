package com.dalveren.leego.vaf.virtualview.view.image

import com.dalveren.leego.vaf.virtualview.Helper.AbTestAndToggleUtils

object ImageBaseHelper {
    private var mOptimizeGifLeak: Boolean? = null

    @JvmStatic
    fun optimizeGifLeakFeatureOn(): Boolean {
        // The A/B value is read once and cached for the process lifetime; later changes to the
        // experiment are not picked up.
        if (mOptimizeGifLeak == null) {
            mOptimizeGifLeak =
                (AbTestAndToggleUtils.getAbTestValue("android_fluency_opt_gif_leak") == "on")
        }
        return mOptimizeGifLeak!!
    }
}
