package com.ixbevo.nfc.kyc.addon.proto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonModel

/**
 * Default is false, and the field is nullable, so Gson can leave it null when the key is absent
 * from the JSON.
 */
@Keep
data class DetectNfcResponse(
    @SerializedName("detectNFCAvailable") val detectNFCAvailable: Boolean? = false
) : JsonModel()
