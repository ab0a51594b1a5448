package com.dalveren.app.infra.filedelivery.download.api

object RetryStatusCodes {
    /**
     * Only these gateway and unavailability statuses are listed as retryable; other codes are not.
     */
    val retryableStatusCodes = setOf(502, 503, 504)
}
