package com.ixbevo.nfc.kyc.addon.proto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonModel

/**
 * Carries the card data string passed to ReadCallback.onSuccess unchanged.
 */
@Keep
data class ReadICCardInfoResponse(
    @SerializedName("cardInfo") val cardInfo: String? = ""
) : JsonModel()
