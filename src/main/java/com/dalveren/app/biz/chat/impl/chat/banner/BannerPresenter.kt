package com.dalveren.app.biz.chat.impl.chat.banner

import com.dalveren.app.biz.chat.impl.application.ErrorReporter
import com.dalveren.app.biz.chat.impl.chat.banner.model.BannerMessageModel
import com.dalveren.app.biz.chat.impl.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.banner.GetBannerInfoRequest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Asks the chat API for a conversation's banner off the main thread and shows it on the attached
 * [ChatBannerView]; an answer without a banner, an error answer or a failed call hides the banner
 * shown before.
 */
class BannerPresenter(
    private val chatApi: ChatApi,
    private val scope: CoroutineScope,
) {
    private var view: ChatBannerView? = null
    private var shown: BannerMessageModel? = null

    fun attach(view: ChatBannerView) {
        this.view = view
    }

    fun detach() {
        view = null
    }

    fun loadBanner(request: GetBannerInfoRequest) {
        scope.launch {
            val model = try {
                withContext(Dispatchers.IO) { fetch(request) }
            } catch (e: Exception) {
                ErrorReporter.report(e, e)
                null
            }
            val view = view ?: return@launch
            if (model != null) {
                shown = model
                view.showBanner(model)
            } else {
                shown?.let { view.hideBanner(it) }
                shown = null
            }
        }
    }

    private fun fetch(request: GetBannerInfoRequest): BannerMessageModel? {
        val response = chatApi.getBannerInfo(request).execute().body()
        val data = response?.takeIf { it.isSuccess() }?.data ?: return null
        val bannerType = data.bannerType ?: return null
        return BannerMessageModel(bannerType, data.orderBannerInfoList.orEmpty(), data.productBannerInfoList.orEmpty())
    }

    /** Reports a failure of a banner coroutine instead of letting it end the process. */
    class ExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorReporter.report(exception, exception)
        }
    }
}
