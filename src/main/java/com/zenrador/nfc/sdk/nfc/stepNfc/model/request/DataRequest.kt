package com.zenrador.nfc.sdk.nfc.stepNfc.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson writes only the annotated data field; a null value is left out of the JSON by default.
 */
class DataRequest (
    @Expose
    @SerializedName("data")
    private val data: String? = null,
)
