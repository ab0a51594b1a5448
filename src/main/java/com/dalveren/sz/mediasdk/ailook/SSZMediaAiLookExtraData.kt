package com.dalveren.sz.mediasdk.ailook

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * userType and enterAddPhotoSource are nullable so that null means the value has not been set yet.
 */
@Keep
internal data class SSZMediaAiLookExtraData(
    @SerializedName("sceneCode")
    var sceneCode: String = "",
    @SerializedName("fromPage")
    var fromPage: String = "",
    @SerializedName("userType")
    var userType: Int? = null,
    @SerializedName("enterAddPhotoSource")
    var enterAddPhotoSource: Int? = null
) : Serializable
