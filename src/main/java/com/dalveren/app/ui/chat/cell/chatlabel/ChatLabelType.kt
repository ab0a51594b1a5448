/*
 * Plain integer constants for label kinds numbered 0 to 4, with NONE as 0. perfEntry is a separate
 * mutable static field that starts as null.
 */
package com.dalveren.app.ui.chat.cell.chatlabel

import com.appsflyer.internal.interfaces.IAFz3z

/**
 * The kinds of label a message's preview is prefixed with: labels bound to the message (formatted
 * with it) and default ones. The numbers are not given by the tree; they are chosen here.
 */
object ChatLabelType {
    @JvmField
    var perfEntry: IAFz3z? = null

    const val NONE = 0
    const val BOUND_LABEL_1 = 1
    const val BOUND_LABEL_2 = 2
    const val DEFAULT_LABEL_1 = 3
    const val DEFAULT_LABEL_2 = 4
}
