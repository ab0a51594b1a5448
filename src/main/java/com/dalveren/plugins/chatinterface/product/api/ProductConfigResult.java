/*
 * Immutable holder of one ProductConfig, stored as given, null included, with no check.
 */
package com.dalveren.plugins.chatinterface.product.api;

/** The product config a shop's chat runs with. */
public class ProductConfigResult {
    public final ProductConfig config;

    public ProductConfigResult(ProductConfig config) {
        this.config = config;
    }
}
