package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.shop

/** The shop page's prefetch config: whether the navigator prefetches the page (null: off). */
data class ShopConfig(val navigatorPrefetch: Boolean? = null)
