package com.dalveren.app.apm.autotest.rn.filesystem.model

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.NavigatorResult

/**
 * Result of a file read, with the read content carried in text.
 */
data class FileSystemReadResult(
    @SerializedName("result") val result: String,
    @SerializedName("text") val text: String
) : NavigatorResult()
