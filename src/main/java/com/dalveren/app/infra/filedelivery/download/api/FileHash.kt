package com.dalveren.app.infra.filedelivery.download.api

/**
 * The algorithm id selects the Signer that checks and normalizes the value.
 */
data class FileHash(
    val algorithm: String,
    val value: String
)
