/*
 * Contract of two ids; ProductKey supplies both through its constructor properties.
 */
package com.dalveren.plugins.chatinterface.product

/** The product whose stored state is asked for: its item and its shop. */
interface ProductStatusQuery {
    val itemId: Long
    val shopId: Long
}
