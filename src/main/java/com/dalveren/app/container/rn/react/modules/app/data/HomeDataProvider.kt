/*
 * Data-bridge provider that claims only the exact key home; a null or differently cased key fails
 * the equality check. get builds a fresh JsonObject on every call, and its answer does not depend
 * on the from argument.
 */
package com.dalveren.app.container.rn.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataBridgeProvider
import com.dalveren.app.commonbiz.baseutils.ui.home.helper.HomeHelper
import com.dalveren.app.infra.storage.data.store.LoginStore
import com.google.gson.JsonObject

/**
 * Answers the "home" data key: whether the user is logged in, as the home helper reads it.
 */
class HomeDataProvider(private val homeHelper: HomeHelper, private val loginStore: LoginStore?) : DataBridgeProvider {
    override fun accept(key: String?): Boolean = "home" == key

    override fun get(from: String?): JsonObject = JsonObject().apply {
        addProperty("isLoggedIn", homeHelper.isLoggedIn())
    }
}
