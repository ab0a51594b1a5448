/*
 * Pairs the product a confirm banner shows with its layout kind; as a data class, equals, hashCode
 * and copy cover both fields.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.confirmbanner

import com.dalveren.app.commonbiz.baseutils.data.viewmodel.CplItemDetail

/** The banner that confirms which product the chat is about: the product, shown as [uiType]. */
data class ChatConfirmBannerData(val itemDetail: CplItemDetail, val uiType: BannerUiType) {

    enum class BannerUiType {
        /** The product the chat was opened for. */
        CURRENT,
    }
}
