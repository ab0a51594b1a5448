package com.dalveren.app.apm.autotest.rn.filesystem.model

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.NavigatorResult

/**
 * File system operation result.
 * @property result Operation result
 */
data class FileSystemOpResult(
    @SerializedName("result") val result: String
) : NavigatorResult()
