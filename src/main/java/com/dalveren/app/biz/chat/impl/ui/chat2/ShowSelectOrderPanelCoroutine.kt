package com.dalveren.app.biz.chat.impl.ui.chat2

import kotlinx.coroutines.withContext

/**
 * Builds the select order panel for the current shop user; does nothing when there is no user or
 * no shop detail.
 */
internal class ShowSelectOrderPanelCoroutine(
        private val presenter: ChatCoroutinePresenter,
        private val keyword: String,
        private val forceShow: Boolean,
) {
    suspend fun run() {
        val user = presenter.currentShopUser() ?: return
        val shopDetail = presenter.shopStateProvider.get().shopUserDetail ?: return
        // The first and second values of the range are passed as range start and end.
        val timeParams = presenter.rangeProvider.get().getRange(user.id)
        val rangeStart = timeParams.first
        val rangeEnd = timeParams.second
        val ctx = presenter.dispatcherContext.get()
        // Panel building runs on the dispatcher context; the lookups above do not.
        withContext(ctx) {
                        buildSelectOrderPanel(
                    presenter,
                    shopDetail,
                    rangeStart,
                    user,
                    keyword,
                    rangeEnd,
                    forceShow
            )
        }
    }
}
