package com.dalveren.app.biz.noti.impl.react.databridge

import com.dalveren.addon.databridge.impl.DataBridgeProvider
import com.google.gson.JsonObject

/**
 * Answers the pages' "cartCount" key (chosen after the class name: the tree names no key). The app
 * keeps no cart count (the home's cart badge event carries none), so the answer is empty: no data.
 */
class CartCountProvider : DataBridgeProvider {
    override fun accept(key: String?): Boolean = KEY == key

    override fun get(from: String?): JsonObject? = null

    companion object {
        const val KEY = "cartCount"
    }
}
