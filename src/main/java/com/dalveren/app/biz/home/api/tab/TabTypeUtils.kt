package com.dalveren.app.biz.home.api.tab

/** The bottom tabs' types. */
object TabTypeUtils {
    /** Whether a tab of this type is the assistant tab ("quadetix"). */
    @JvmStatic
    fun isQuadetixTab(tabType: String?): Boolean = tabType == "quadetix"
}
