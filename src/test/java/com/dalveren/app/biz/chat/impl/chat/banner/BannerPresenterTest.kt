package com.dalveren.app.biz.chat.impl.chat.banner

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.StubServer
import com.dalveren.app.biz.chat.impl.chat.banner.model.BannerMessageModel
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.di.ChatComponent2
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.infra.AppConfig
import com.dalveren.app.network.http.data.chat.banner.GetBannerInfoRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The banner presenter hides the banner it showed when the chat API gives none, an error or no answer. */
@RunWith(RobolectricTestRunner::class)
class BannerPresenterTest {
    private val liveBaseUrl = AppConfig.baseUrl

    @After
    fun restore() {
        AppConfig.baseUrl = liveBaseUrl
    }

    @Test
    fun hidesTheShownBannerOnAnErrorAnswerOrAFailedCallAndShowsNothingWithoutOne() {
        StubServer().use { server ->
            AppConfig.baseUrl = server.url()
            val services = ChatComponentHolder.chatComponent2 as ChatComponent2
            val events = ArrayList<String>()
            val view = object : ChatBannerView {
                override fun showBanner(bannerMessageModel: BannerMessageModel) {
                    events.add("show " + bannerMessageModel.productBanners.size)
                }
                override fun hideBanner(bannerMessageModel: BannerMessageModel) {
                    events.add("hide")
                }
                override fun isBannerShowing() = false
                override fun isBannerVisible() = false
                override fun getItemLayoutManager(): RecyclerView.LayoutManager? = null
                override fun getItemList(): List<ChatMessage> = emptyList()
                override fun refreshBanner() {}
            }
            val request = GetBannerInfoRequest(0, "42", "0", null, null, "UTC")
            val banner = """{"error":0,"data":{"banner_type":1,"product_banner_infos":[{}]}}"""
            runBlocking {
                val loads = Job()
                val presenter = services.bannerPresenter(CoroutineScope(coroutineContext + loads))
                presenter.attach(view)
                suspend fun load(status: Int, body: String) {
                    server.status = status
                    server.body = body
                    presenter.loadBanner(request)
                    loads.children.forEach { it.join() }
                }
                load(200, """{"error":0,"data":{}}""")
                load(200, banner)
                load(200, """{"error":4,"error_msg":"no banner"}""")
                load(200, banner)
                load(500, banner)
            }
            assertEquals(listOf("show 1", "hide", "show 1", "hide"), events)
        }
    }
}
