package com.dalveren.app.apm.autotest.rn.filesystem.model

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.NavigatorResult

/**
 * File system list paths operation result.
 * @property result Operation result
 * @property files List of file paths
 */
data class FileSystemPathListResult(
    @SerializedName("result") val result: String,
    @SerializedName("files") val files: List<String>
) : NavigatorResult()
