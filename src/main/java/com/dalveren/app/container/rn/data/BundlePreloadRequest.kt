package com.dalveren.app.container.rn.data

import com.dalveren.navigator.Jsonable
import com.google.gson.annotations.SerializedName

/** A page's request to preload one bundle: {"bundle": name}; answered back as is on success. */
class BundlePreloadRequest(
    @SerializedName("bundle")
    val bundle: String? = null,
) : Jsonable
