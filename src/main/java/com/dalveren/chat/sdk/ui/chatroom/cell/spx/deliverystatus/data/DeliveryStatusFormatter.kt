/*
 * Picks the label of a parcel status card. Each status key object fixes one fallback string
 * resource, and format returns the card's own text unless it is null or empty.
 */
package com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.data

import com.dalveren.chat.sdk.ui.util.ResourceUtils
import com.dalveren.vn.R

/** The delivery statuses of the parcel cards, each with the text shown when its card has none. */
sealed class DeliveryStatusKey(val defaultTextRes: Int)

object OutForDeliveryKey : DeliveryStatusKey(R.string.chat_sdk_spx_out_for_delivery)

object OnHoldKey : DeliveryStatusKey(R.string.chat_sdk_spx_on_hold)

object DeliveredKey : DeliveryStatusKey(R.string.chat_sdk_spx_delivered)

/** The text of a parcel card: the card's own, else its status's. */
object DeliveryStatusFormatter {
    /**
     * Example: format(OnHoldKey, "") and format(OnHoldKey, null) both give the on-hold string,
     * while a text of only spaces is kept as is. The fallback is read through ResourceUtils, so
     * that must be initialised first.
     */
    @JvmStatic
    fun format(key: DeliveryStatusKey, text: String?): String =
        if (text.isNullOrEmpty()) ResourceUtils.getString(key.defaultTextRes) else text
}
