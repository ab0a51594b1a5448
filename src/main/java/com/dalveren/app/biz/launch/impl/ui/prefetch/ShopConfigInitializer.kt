/*
 * Works as a factory function for ShopConfig and reads the shop_navigator_prefetch flag on every
 * call, so nothing is cached here.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch

import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.shop.ShopConfig
import com.dalveren.app.container.rn.perf.RnPerfConfig

/** Builds the shop page's prefetch config from the performance config's "shop_navigator_prefetch". */
class ShopConfigInitializer : () -> ShopConfig {
    override fun invoke(): ShopConfig = ShopConfig(navigatorPrefetch = RnPerfConfig.flag("shop_navigator_prefetch"))
}
