package com.dalveren.app.ui.home.native_home.configs

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.ShopeeTaskConfig

/** Home page settings read at launch. */
object HomePageConfigure {
    /** Whether a link to the home screen reuses the home activity on top (single top). */
    @JvmStatic
    fun isSingleTopEnabled(): Boolean =
        ShopeeTaskConfig.getInstance(ShopeeApplication.get()).getBoolean("home_single_top_enable", false)
}
