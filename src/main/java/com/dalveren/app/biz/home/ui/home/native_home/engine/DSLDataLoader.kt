package com.dalveren.app.biz.home.ui.home.native_home.engine

/**
 * The homepage's data loader: what it keeps of the last homepage response's layout, which the home
 * JS bridge hands to the scripts.
 */
object DSLDataLoader {
    /** The layout's id, "-1" until a response gives one. */
    @Volatile
    @JvmStatic
    var homeLayoutId: String = "-1"

    @Volatile
    @JvmStatic
    var homeLayoutType: String = ""

    /** The layout's tracking info (business_data.layout_info.tracking_info). */
    @Volatile
    @JvmStatic
    var homeLayoutTrackInfo: String = ""

    /** The home page's engine views: the list its cells are laid out in, while a home page shows. */
    @JvmStatic
    val leego = HomeLeego()
}
