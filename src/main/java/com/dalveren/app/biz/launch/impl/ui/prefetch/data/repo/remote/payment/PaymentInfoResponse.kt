package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.payment

import com.google.gson.annotations.SerializedName

/**
 * Wire envelope; data is nullable, so callers must handle its absence.
 */
data class PaymentInfoResponse(
    @SerializedName("bff_meta")
    val bffMeta: Any?,
    @SerializedName("error")
    val error: Int,
    @SerializedName("error_msg")
    val errorMsg: String?,
    @SerializedName("data")
    val data: PaymentInfoData?,
)
