/*
 * Maps the chat API's product price to the price model that the shared product card shows.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.product

import com.dalveren.app.biz.chat.impl.network.http.data.chat.banner.DisplayPrice
import com.dalveren.app.commonbiz.baseutils.data.viewmodel.CplItemDisplayPrice

/**
 * Both prices pass through as given, with the price first and the pre-discount price second.
 */
object ProductPriceUtils {
    /** The price a product card shows, from the price the chat API gives. */
    fun toCplItemDisplayPrice(displayPrice: DisplayPrice): CplItemDisplayPrice =
        CplItemDisplayPrice(displayPrice.price, displayPrice.priceBeforeDiscount)
}
