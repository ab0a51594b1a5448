package com.dalveren.app.biz.launch.impl.ui.prefetch.model.request

/** A payment info request to the back end at [baseUrl]. */
data class PaymentInfoRequest(val baseUrl: String)
