package com.dalveren.app.biz.chat.impl.ui.chat2

import com.dalveren.plugins.chatinterface.shopeechoice.ShopeeChoiceConfig
import kotlinx.coroutines.withContext

/**
 * Builds the select product panel for the current shop user with the given filters and sort type;
 * returns without building when there is no user or no shop detail.
 */
internal class ShowSelectProductPanelCoroutine(
    private val presenter: ChatCoroutinePresenter,
    private val keyword: String,
    private val isOrderFilter: Boolean,
    private val isShopeeChoice: Boolean,
    private val minPrice: Int,
    private val maxPrice: Int,
    private val choiceConfig: ShopeeChoiceConfig,
    private val sortType: Int,
) {
    suspend fun run() {
        val user = presenter.currentShopUser() ?: return
        val shopDetail = presenter.shopStateProvider.get().shopUserDetail ?: return
        // The range pair is passed whole, unlike the order panel, which splits it.
        val timeParams = presenter.rangeProvider.get().getRange(user.id)
        val ctx = presenter.dispatcherContext.get()
        withContext(ctx) {
                buildSelectProductPanel(
                    presenter,
                    user,
                    keyword,
                    isOrderFilter,
                    timeParams,
                    shopDetail,
                    isShopeeChoice,
                    minPrice,
                    maxPrice,
                    choiceConfig,
                    sortType
            )
        }
    }
}
