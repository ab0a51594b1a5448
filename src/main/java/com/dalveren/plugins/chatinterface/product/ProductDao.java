package com.dalveren.plugins.chatinterface.product;

import com.dalveren.plugins.chatinterface.product.db.ProductCacheEntity;
import com.dalveren.plugins.chatinterface.product.db.ProductTagEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Local store for cached products and their tags, keyed by item id or shop id.
 */
public interface ProductDao {

    void insertProductTags(@NotNull List<ProductTagEntity> tags);

    void deleteProduct(long itemId);

    /**
     * May return null for an unknown item.
     */
    ProductCacheEntity getProductEntity(long itemId);

    @NotNull
    List<ProductCacheEntity> getProductEntities(long shopId);

    @NotNull
    List<ProductTagEntity> getProductTagEntities(long itemId);
}
