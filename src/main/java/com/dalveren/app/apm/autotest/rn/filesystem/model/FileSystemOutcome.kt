package com.dalveren.app.apm.autotest.rn.filesystem.model

import com.dalveren.navigator.NavigatorResult

/**
 * Either a navigator result or an error code with a message.
 */
sealed class FileSystemOutcome {
    data class Success(val value: NavigatorResult) : FileSystemOutcome()
    data class Failure(val code: Int, val message: String) : FileSystemOutcome()
}
