package com.dalveren.app.network.http.data.chat.banner

import com.appsflyer.internal.interfaces.IAFz3z
import com.google.gson.annotations.SerializedName
import com.dalveren.app.infra.utils.network.http.data.BaseResponse

/**
 * The payload sits under "data" and may be null even when BaseResponse fields are present.
 */
data class GetBannerInfoResponse(
    @SerializedName("data")
    val data: GetBannerInfoData?
) : BaseResponse() {
    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
