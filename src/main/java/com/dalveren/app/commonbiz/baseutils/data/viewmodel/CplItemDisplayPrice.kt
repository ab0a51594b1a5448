package com.dalveren.app.commonbiz.baseutils.data.viewmodel

/** A product's price as shown: the price, and the price before a discount when there is one. */
data class CplItemDisplayPrice(val price: String?, val priceBeforeDiscount: String?)
