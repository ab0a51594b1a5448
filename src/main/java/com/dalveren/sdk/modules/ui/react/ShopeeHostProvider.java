/*
 * Lets a context expose its React host as an untyped Object.
 */
package com.dalveren.sdk.modules.ui.react;

/**
 * A context that hands out the React host it shows.
 */
public interface ShopeeHostProvider {

    Object getShopeeHost();
}
