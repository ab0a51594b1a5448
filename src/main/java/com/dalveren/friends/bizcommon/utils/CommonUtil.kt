package com.dalveren.friends.bizcommon.utils

/** The friends module's string checks. */
object CommonUtil {
    /** Whether [value] is null, empty or only whitespace. */
    @JvmStatic
    fun strIsNull(value: String?): Boolean = value.isNullOrBlank()
}
