package com.dalveren.plugins.chatinterface.product.api;

import com.dalveren.plugins.chatinterface.product.ProductItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ProductListResponse {

    /**
     * 当前商品列表总数
     */
    int getTotal();

    /**
     * 是否需要继续拉商品
     */
    boolean hasMore();

    // 商品信息
    @NotNull
    List<ProductItem> getProducts();

    /**
     * Shop id of the listed products; the total and hasMore describe paging over that shop's list.
     */
    long getShopId();
}
