/*
 * Chooses between two chat string resources by whether the opposite user is the customer service
 * account held in the mutable customerServiceUserId.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.utils

import com.ixtefen.android.appkit.tools.ResourceHelper

/**
 * Picks a chat string: the customer service variant when the other user is the customer service
 * account, else the default one.
 */
object ChatStringResolver {
    /** The user id of the customer service account (none: 0). */
    @JvmField
    var customerServiceUserId = 0L

    /**
     * While customerServiceUserId is still 0, the default string is returned for every opposite
     * id, 0 included.
     */
    @JvmStatic
    fun resolve(defaultResId: Int, customerServiceResId: Int, oppositeUserId: Long): String =
        ResourceHelper.getString(
            if (customerServiceUserId != 0L && oppositeUserId == customerServiceUserId) customerServiceResId else defaultResId
        )
}
