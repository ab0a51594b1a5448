/*
 * Eight constants that carry no data beyond their names and order.
 */
package com.ixbevo.network.gateway.api

/** The app a gateway client runs in; it names the app in the user agent. */
enum class AppTypeEnum {
    SHOPEE,
    SHOPEE_PAY,
    MITRA,
    SHOPEE_SELLER,
    SHOPEE_LITE,
    PARTNER,
    FOOD_DRIVER,
    BANK
}
