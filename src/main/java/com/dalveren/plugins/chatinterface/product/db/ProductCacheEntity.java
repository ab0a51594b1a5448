package com.dalveren.plugins.chatinterface.product.db;

/** A product as the chat's product store keeps it. */
public class ProductCacheEntity extends ProductEntity {
}
