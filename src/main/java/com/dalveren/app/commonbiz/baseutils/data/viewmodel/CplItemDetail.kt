/*
 * A mutable holder filled field by field: ids start at 0 and tags empty, while name, image and
 * price stay null until set.
 */
package com.dalveren.app.commonbiz.baseutils.data.viewmodel

/** A product as a chat banner or picker shows it: its ids, name, image, status, tags and price. */
class CplItemDetail {
    var itemId: Long = 0L
    var shopId: Long = 0L
    var itemName: CharSequence? = null
    var image: String? = null
    var status: Int = 0
    var tags: List<String> = emptyList()
    var priceData: CplItemDisplayPrice? = null
}
