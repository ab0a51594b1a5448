/*
 * Models the rows of an action sheet; the class is open so Header can subclass it as a fixed,
 * disabled row with no subtitle.
 */
package com.dalveren.app.biz.noti.impl.ui.config

/**
 * One row of an action sheet: a label, an optional subtitle and icon text, and whether it can be
 * picked. A [Header] is a section title row that cannot be picked.
 */
open class SheetOption(
    val label: String,
    val subtitle: String?,
    val icon: String? = null,
    val enabled: Boolean = true,
) {
    class Header(label: String) : SheetOption(label, null, enabled = false)
}
