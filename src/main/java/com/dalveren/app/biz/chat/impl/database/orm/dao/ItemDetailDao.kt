/*
 * Implements the chat plugins' ProductDao on two BeanTables, products keyed by itemId and their
 * tags keyed by the (itemId, tagId) pair. Reads and deletes go through BeanTable's column queries,
 * and deleteProduct clears both tables for an item so no tags outlive their product.
 */
package com.dalveren.app.biz.chat.impl.database.orm.dao

import android.content.ContentValues
import com.dalveren.plugins.chatinterface.product.ProductDao
import com.dalveren.plugins.chatinterface.product.db.ProductCacheEntity
import com.dalveren.plugins.chatinterface.product.db.ProductTagEntity
import com.ixtefen.android.appkit.database.Database

/**
 * The products the chat shows, by item id (table `sp_item_detail`), and their tags (table
 * `sp_item_tag`): the chat plugins' product DAO over the chat database.
 */
class ItemDetailDao(database: Database) : ChatTableDao(database), ProductDao {

    /**
     * Storing an item again replaces its row, since itemId alone is the key.
     */
    val dao = BeanTable<ProductCacheEntity>(
        database,
        "sp_item_detail",
        "CREATE TABLE IF NOT EXISTS `sp_item_detail` (`itemId` BIGINT PRIMARY KEY, `shopId` BIGINT, " +
            "`name` VARCHAR, `image` VARCHAR, `status` INTEGER)",
        "itemId",
        {
            ContentValues().apply {
                put("itemId", it.itemId); put("shopId", it.shopId); put("name", it.name)
                put("image", it.image); put("status", it.status)
            }
        },
        {
            ProductCacheEntity().apply {
                itemId = it.getLong(0); shopId = it.getLong(1); name = it.getString(2)
                image = it.getString(3); status = it.getInt(4)
            }
        }
    )

    /**
     * The pair is the key, so item 5 with tags 1 and 2 keeps two rows and only the same pair is
     * replaced.
     */
    private val tags = BeanTable<ProductTagEntity>(
        database,
        "sp_item_tag",
        "CREATE TABLE IF NOT EXISTS `sp_item_tag` (`itemId` BIGINT, `tagId` BIGINT, `name` VARCHAR, " +
            "PRIMARY KEY (`itemId`, `tagId`))",
        "itemId",
        { ContentValues().apply { put("itemId", it.itemId); put("tagId", it.tagId); put("name", it.name) } },
        { ProductTagEntity(it.getLong(0), it.getLong(1), it.getString(2)) }
    )

    override fun insertProductTags(tags: List<ProductTagEntity>) {
        // this.tags names the table, as the parameter shadows it; stored tags missing from the
        // list stay.
        tags.forEach { this.tags.createOrUpdate(it) }
    }

    override fun deleteProduct(itemId: Long) {
        dao.deleteWhere("itemId", itemId)
        tags.deleteWhere("itemId", itemId)
    }

    override fun getProductEntity(itemId: Long): ProductCacheEntity? = dao.queryForId(itemId)

    /**
     * Sorted by itemId; a shop with nothing stored gives an empty list.
     */
    override fun getProductEntities(shopId: Long): List<ProductCacheEntity> = dao.queryWhere("shopId", shopId, "itemId")

    override fun getProductTagEntities(itemId: Long): List<ProductTagEntity> = tags.queryWhere("itemId", itemId, "tagId")
}
