package com.dalveren.app.container.rn.data

import com.dalveren.navigator.Jsonable
import com.google.gson.annotations.SerializedName

/** A page's request to load bundles: {"bundles": [names]}; answered back as is on success. */
class BundleLoadRequest(
    @SerializedName("bundles")
    val bundles: List<String>? = null,
) : Jsonable
