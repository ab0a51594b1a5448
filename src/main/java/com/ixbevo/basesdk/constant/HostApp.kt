/*
 * Two constants; BaseSdk.hostApp holds the one in use, and starts at the first.
 */
package com.ixbevo.basesdk.constant

/** The app the wallet SDK runs in: the marketplace app, or the wallet's own app. */
enum class HostApp {
    SHOPEE,
    SHOPEEPAY
}
