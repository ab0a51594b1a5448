/*
 * Reads a toggle value text as on or off; "1" or "yes" count as off.
 */
package com.dalveren.app.biz.noti.impl.ui.notification.utils

object NotiToggleUtils {

    /** Whether a toggle's value text turns the feature on ("true", in any case). */
    @JvmStatic
    fun isEnabled(value: String): Boolean = value.toBoolean()
}
