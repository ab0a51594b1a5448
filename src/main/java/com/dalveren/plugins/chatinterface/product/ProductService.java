package com.dalveren.plugins.chatinterface.product;

import com.dalveren.plugins.chatinterface.ChatResult;
import com.dalveren.plugins.chatinterface.product.api.ProductConfig;
import com.dalveren.plugins.chatinterface.product.api.ProductConfigResult;
import com.dalveren.plugins.chatinterface.product.api.ProductListResponse;
import com.dalveren.plugins.chatinterface.product.api.ProductPageResult;
import com.dalveren.plugins.chatinterface.product.db.ProductEntity;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ProductService {

    @NotNull
    ChatResult<ProductPageResult> fetchProducts(@NotNull com.dalveren.plugins.chatinterface.product.param.ProductListParams params);

    @NotNull
    ChatResult<Integer> fetchProductCount(@NotNull ProductListResponse params);

    @NotNull
    ChatResult<ProductConfigResult> fetchProductConfig(@NotNull ProductConfig params);

    /**
     * Takes the item id as a String, while the other item lookups take a long.
     */
    void removeProduct(@NotNull String itemId);

    /**
     * 获取商品数据
     */
    ProductEntity getProductRecord(long itemId);

    @NotNull
    Map<Long, ProductEntity> getProductRecords(@NotNull List<Long> itemIds);

    boolean isProductAvailable(@NotNull ProductStatusQuery product);

    @NotNull
    List<ProductItem> getProductTags(long itemId);

    @NotNull
    List<ProductItem> getProductCategories(long shopId);

    /**
     * 保存商品数据
     */
    void save(@NotNull List<? extends ProductEntity> detail);
}
