package com.dalveren.app.container.web.web1.bridge.modules.bundlemanager

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonModel

/**
 * List of bundle names; null when the caller sends no "bundles" field.
 */
data class GABundleManagerRequest(
    @SerializedName("bundles")
    val bundles: List<String>?
) : JsonModel()
