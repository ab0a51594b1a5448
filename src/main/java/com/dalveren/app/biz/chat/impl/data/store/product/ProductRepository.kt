/*
 * Implements the product service over the item detail DAO. Listing, lookups, tags and availability
 * all read stored entities, save writes them as cache rows, and removal deletes by id. Paging is
 * done in memory on the shop's full stored list. The config call always fails, and categories are
 * always empty. A count call only echoes the total it was given.
 */
package com.dalveren.app.biz.chat.impl.data.store.product

import com.dalveren.app.biz.chat.impl.database.orm.dao.ItemDetailDao
import com.dalveren.plugins.chatinterface.ChatResult
import com.dalveren.plugins.chatinterface.product.ProductItem
import com.dalveren.plugins.chatinterface.product.ProductService
import com.dalveren.plugins.chatinterface.product.ProductStatusQuery
import com.dalveren.plugins.chatinterface.product.api.ProductConfig
import com.dalveren.plugins.chatinterface.product.api.ProductConfigResult
import com.dalveren.plugins.chatinterface.product.api.ProductListResponse
import com.dalveren.plugins.chatinterface.product.api.ProductPageResult
import com.dalveren.plugins.chatinterface.product.db.ProductCacheEntity
import com.dalveren.plugins.chatinterface.product.db.ProductEntity
import com.dalveren.plugins.chatinterface.product.param.ProductListParams

/**
 * The chat plugins' product service over the chat database's product DAO: the products the chat
 * has fetched (see ItemUpdateInteractor) are kept and read here. A product counts as available once
 * it is stored. The tree gives no endpoint for the product config, and stores no shop categories.
 */
class ProductRepository(private val dao: ItemDetailDao) : ProductService {

    /** A page of the shop's stored products. */
    override fun fetchProducts(params: ProductListParams): ChatResult<ProductPageResult> {
        // Every stored product of the shop is loaded before paging.
        val stored = dao.getProductEntities(params.shopId)
        // For example, with 25 stored, an offset of 20 and a limit of 10, this gives 5 items.
        val page = stored.drop(params.offset).take(params.limit).map { ProductItem(it.itemId, it.name) }
        // The more-flag is true while products remain past this page. In the example, 20 + 5 < 25
        // is false.
        return ChatResult.Success(ProductPageResult(page, params.offset + page.size < stored.size))
    }

    /**
     * The total already on the response is returned, with no lookup.
     */
    override fun fetchProductCount(params: ProductListResponse): ChatResult<Int> = ChatResult.Success(params.total)

    /**
     * This is always a failure result and is never thrown.
     */
    override fun fetchProductConfig(params: ProductConfig): ChatResult<ProductConfigResult> =
        ChatResult.Failure(UnsupportedOperationException("no product config endpoint"))

    override fun removeProduct(itemId: String) {
        // Ids that are not numbers are ignored, so "abc" deletes nothing.
        itemId.toLongOrNull()?.let { dao.deleteProduct(it) }
    }

    override fun getProductRecord(itemId: Long): ProductEntity? = dao.getProductEntity(itemId)

    override fun getProductRecords(itemIds: List<Long>): Map<Long, ProductEntity> =
        itemIds.mapNotNull { dao.getProductEntity(it) }.associateBy { it.itemId }

    override fun isProductAvailable(product: ProductStatusQuery): Boolean =
        dao.getProductEntity(product.itemId)?.let { it.shopId == product.shopId } ?: false

    override fun getProductTags(itemId: Long): List<ProductItem> =
        dao.getProductTagEntities(itemId).map { ProductItem(it.tagId, it.name) }

    /**
     * Shop categories are not stored, so this is always an empty list.
     */
    override fun getProductCategories(shopId: Long): List<ProductItem> = emptyList()

    override fun save(detail: List<ProductEntity>) {
        detail.forEach {
            // Five fields are copied into a new cache entity, and createOrUpdate overwrites any
            // row with the same id.
            dao.dao.createOrUpdate(ProductCacheEntity().apply {
                itemId = it.itemId; shopId = it.shopId; name = it.name; image = it.image; status = it.status
            })
        }
    }
}
