package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.payment

import com.google.gson.annotations.SerializedName

/**
 * Non-null Booleans; Gson bypasses constructors, so absent keys read as false.
 */
data class PaymentInfoData(
        @SerializedName("is_cc_installment_payment_eligible")
    val isCcInstallmentPaymentEligible: Boolean,
        @SerializedName("is_non_cc_installment_payment_eligible")
    val isNonCcInstallmentPaymentEligible: Boolean,
    )
