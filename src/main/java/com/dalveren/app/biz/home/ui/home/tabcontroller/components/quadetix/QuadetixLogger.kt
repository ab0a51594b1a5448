/*
 * Writes through HomepageLogUtil, so a line reads "[Homepage] Quadetix <msg>".
 */
package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil

/** The assistant tab's log. */
object QuadetixLogger {
    fun log(msg: String) = HomepageLogUtil.log("Quadetix", msg)
}
