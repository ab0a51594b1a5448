/*
 * Copies a stored product and its tag names onto a CplItemDetail in place, overwriting each field
 * it sets.
 */
package com.dalveren.app.biz.chat.impl.domain.data

import com.dalveren.app.commonbiz.baseutils.data.viewmodel.CplItemDetail
import com.dalveren.plugins.chatinterface.product.db.ProductEntity
import com.dalveren.plugins.chatinterface.product.db.ProductTagEntity
import com.ixtefen.android.appkit.tools.ResourceHelper

/** Fills the chat's view models from the stored records. */
object ChatItemMapper {

    /** A stored product as a product card shows it; a placeholder record shows its placeholder name. */
    @JvmStatic
    fun mapItemDetail(entity: ProductEntity, tags: List<ProductTagEntity>, detail: CplItemDetail) {
        detail.itemId = entity.itemId
        detail.shopId = entity.shopId
        // A nonzero resource id wins: placeholderNameRes 0 shows entity.name, and any other id
        // shows that string resource.
        detail.itemName = if (entity.placeholderNameRes != 0) ResourceHelper.getString(entity.placeholderNameRes) else entity.name
        detail.image = entity.image
        detail.status = entity.status
        // Only tag names are kept, in list order; no tags gives an empty list.
        detail.tags = tags.map { it.name }
    }
}
