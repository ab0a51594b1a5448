/*
 * Loads and shows a conversation's banner. loadBanner builds the request and launches on the
 * injected scope. fetch runs the blocking API call on the IO pool, keeps only a successful answer,
 * turns it into a model, and adds a confirm banner for each product the builder can price. Back on
 * the scope's dispatcher, the result is shown, or the previously shown banner is hidden, but only
 * while a view is attached. The shown field is what ties the later hide call to the earlier show.
 */
package com.dalveren.app.biz.chat.impl.chat.banner

import com.dalveren.app.biz.chat.impl.application.ErrorReporter
import com.dalveren.app.biz.chat.impl.chat.banner.model.BannerMessageModel
import com.dalveren.app.biz.chat.impl.chat.banner.model.DefaultBannerModel
import com.dalveren.app.biz.chat.impl.chat.confirmbanner.ConfirmBannerProvider
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState
import com.dalveren.app.biz.chat.impl.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.banner.BannerReference
import com.dalveren.app.network.http.data.chat.banner.GetBannerInfoRequest
import com.dalveren.app.network.http.data.chat.banner.ProductBannerReference
import dagger.Lazy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.TimeZone
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Asks the chat API for a conversation's banner off the main thread and shows it on the attached
 * [ChatBannerView]: each product banner with the product's detail and price from the
 * [ProductBannerBuilder] (made by [BannerPresenterFactory]), as a confirm banner; an answer without
 * a banner, an error answer or a failed call hides the banner shown before. [syncState] is the chat
 * session's state the builder's product fetches are kept in.
 */
class BannerPresenter(
    private val chatApi: ChatApi,
    private val productBannerBuilder: ProductBannerBuilder,
    private val confirmBannerProvider: Lazy<ConfirmBannerProvider>,
    val syncState: ChatSyncState,
    private val scope: CoroutineScope,
) {
    private var view: ChatBannerView? = null
    /**
     * The banner currently on screen, so that a later empty result knows which banner to hide.
     */
    private var shown: BannerMessageModel? = null

    fun attach(view: ChatBannerView) {
        // A load that finishes while no view is attached is dropped, and shown is left unchanged.
        this.view = view
    }

    fun detach() {
        view = null
    }

    /**
     * The banner of the conversation opened from [entryPoint] (a `ChatEntryPoint` value); a chat
     * opened for a product (item id above 0) refers to it.
     */
    fun loadBanner(convId: Long, userShopId: Long, entryPoint: Int, itemId: Long, shopId: Long) {
        // An entry point with no trigger sends a null trigger value.
        val trigger = BannerLayoutUtils.getBannerTriggerForEntryPoint(entryPoint)
        // itemId 0 sends no reference, while itemId 12 with shopId 3 sends a product reference to
        // that item.
        val reference = if (itemId > 0) BannerReference(productBannerReference = ProductBannerReference(itemId, shopId)) else null
        // The first field is always sent as 0; the conversation and shop ids are sent as strings,
        // together with the device's time-zone id.
        loadBanner(
            GetBannerInfoRequest(0, convId.toString(), userShopId.toString(), trigger?.value, reference, TimeZone.getDefault().id)
        )
    }

    fun loadBanner(request: GetBannerInfoRequest) {
        scope.launch {
            val model = try {
                // The blocking call runs on the IO pool, and the result is handled back on the
                // scope's dispatcher.
                withContext(Dispatchers.IO) { fetch(request) }
            } catch (e: Exception) {
                // Any Exception is reported and treated as no banner, so a failed call hides the
                // current banner.
                ErrorReporter.report(e, e)
                null
            }
            // Checked after the fetch, because the view may have detached in the meantime.
            val view = view ?: return@launch
            if (model != null) {
                shown = model
                view.showBanner(model)
            } else {
                // hideBanner receives the model that was shown, so the view can tell which banner
                // to remove.
                shown?.let { view.hideBanner(it) }
                shown = null
            }
        }
    }

    private fun fetch(request: GetBannerInfoRequest): BannerMessageModel? {
        // execute() blocks, which is why fetch runs only inside the IO context; Retrofit gives a
        // null body for a non-success HTTP code, which means no banner.
        val response = chatApi.getBannerInfo(request).execute().body()
        // An unsuccessful answer counts as no banner, just like missing data.
        val data = response?.takeIf { it.isSuccess() }?.data ?: return null
        val model = DefaultBannerModel().create(data) ?: return null
        val confirmBanner = confirmBannerProvider.get()
        // Product banners without a positive item id are dropped, and a product the builder cannot
        // build is skipped, so the result may be shorter than productBanners.
        val confirmBanners = model.productBanners.filter { it.itemId > 0 }.mapNotNull { info ->
            productBannerBuilder.buildItemDetail(info.itemId, info.shopId, info.displayPrice, confirmBanner.uiType)
                ?.let { confirmBanner.confirmBanner(it) }
        }
        // copy keeps the rest of the model and replaces only its confirm banners.
        return model.copy(confirmBanners = confirmBanners)
    }

    /** Reports a failure of a banner coroutine instead of letting it end the process. */
    class ExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Passes the exception as both arguments, so the logged message is the exception's own
            // text.
            ErrorReporter.report(exception, exception)
        }
    }
}
