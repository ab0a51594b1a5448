/*
 * Pairs a product's item detail with the CURRENT ui type to make the confirm banner for the chat's
 * own product.
 */
package com.dalveren.app.biz.chat.impl.chat.confirmbanner

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.confirmbanner.ChatConfirmBannerData
import com.dalveren.app.commonbiz.baseutils.data.viewmodel.CplItemDetail

/** Makes the confirm banner of the product the chat was opened for. */
class ConfirmBannerProvider {

    /** The ui type the product banner of the chat's own product is built for. */
    val uiType = ChatConfirmBannerData.BannerUiType.CURRENT

    /**
     * Each call builds a new banner, and every banner it returns uses that same ui type.
     */
    fun confirmBanner(itemDetail: CplItemDetail): ChatConfirmBannerData = ChatConfirmBannerData(itemDetail, uiType)
}
