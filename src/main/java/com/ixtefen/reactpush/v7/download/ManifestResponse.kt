package com.ixtefen.reactpush.v7.download

import com.google.gson.annotations.SerializedName

/**
 * The error code stays private and only shows up in toString. A null data field means there is no
 * update payload.
 */
class ManifestResponse(
    @SerializedName("error") private val error: Int?,
    @SerializedName("error_msg") val errorMessage: String?,
    @SerializedName("data") val data: ManifestBody?
) {

    override fun toString(): String {
        return "{error: $error, errorMessage: $errorMessage}"
    }
}
