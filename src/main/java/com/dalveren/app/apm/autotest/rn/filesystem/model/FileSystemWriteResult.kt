package com.dalveren.app.apm.autotest.rn.filesystem.model

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.NavigatorResult

/**
 * Result of a file write, carrying only the result string.
 */
data class FileSystemWriteResult(
    @SerializedName("result") val result: String
) : NavigatorResult()
