/*
 * Stateless helper object; its one function wraps the enquiry description so a card gets both its
 * f and its plain text.
 */
package com.dalveren.plugins.chat.logistic

import android.content.Context
import com.amulyakhare.textie.f
import com.dalveren.protocol.shop.chat.genericmsg.ChatLogisticsEnquiryInfo

/** What the logistics cards build from their Wire data: the title decorator and the preview line. */
object LogisticsCardHelper {
    /**
     * The enquiry card's title decorator and its preview line, both the enquiry's description; a
     * missing enquiry or description gives an empty line.
     */
    @JvmStatic
    fun buildEnquiryPreview(context: Context?, enquiryInfo: ChatLogisticsEnquiryInfo?): Pair<f, String> {
        // Both pair parts come from this one string, so the f and the text always agree.
        val text = enquiryInfo?.description.orEmpty()
        return Pair(f(text), text)
    }
}
