package com.dalveren.app.container.rn.decouple

/**
 * The host hooks the React Native container reads without depending on the host's parts; each
 * part that owns one sets it at start.
 */
object RNDecoupler {
    /** The home page's settings; until the home part sets its own, the home page has no DRE pop-up. */
    @JvmField
    var homePageConfigure: HomePageConfigure = object : HomePageConfigure {
        override fun enableDreHomePopUp(): Boolean = false
    }

    interface HomePageConfigure {
        /** Whether the home page shows its pop-up with DRE (and reports its LCP itself). */
        fun enableDreHomePopUp(): Boolean
    }
}
