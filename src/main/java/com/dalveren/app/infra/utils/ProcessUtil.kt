package com.dalveren.app.infra.utils

import android.app.Application

/** Facts about the process the code runs in. */
object ProcessUtil {
    /** True in the push-notification process (":pn"). */
    @JvmField
    val isPnProcess: Boolean = Application.getProcessName()?.endsWith(":pn") == true
}
