/*
 * Carries the microsite page's props into the request body. sessionAddress has no SerializedName,
 * so Gson writes it under its field name when it is set.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.microsite

import com.google.gson.annotations.SerializedName

/** The microsite page's props: its page URL and the user's coordinates. */
data class MicrositeProps(
    @SerializedName("url") val url: String? = null,
    @SerializedName("latitude") val latitude: String? = null,
    @SerializedName("longitude") val longitude: String? = null,
    var sessionAddress: UserShippingAddress? = null,
) {
    fun hasValidPage(): Boolean = !url.isNullOrBlank()
}
