package com.dalveren.app.infra.filedelivery.download.api

/**
 * The exception message always mirrors the error's message, keeping both in step.
 */
class DownloadException(val error: DownloadError, cause: Throwable? = null) :
    Exception(error.message, cause)
