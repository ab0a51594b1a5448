package com.ixbevo.nfc.kyc.addon.proto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonModel

/**
 * Sent from JS as JSON. A missing key can leave the field null despite the empty-string default.
 */
@Keep
data class ReadICCardInfoRequest(
    @SerializedName("cardID") val cardID: String? = ""
) : JsonModel()
