/*
 * Checks how the banner presenter reacts to a series of chat API answers from a stub server. A
 * recording view logs every show and hide. Each load sets the server's status and body, calls
 * loadBanner, and joins every coroutine started under a shared parent job, so the loads are
 * handled one at a time. The expected event list shows which answers show a banner, which hide it
 * and which do nothing. The base URL is redirected to the stub and restored after the test.
 */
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.dalveren.app.biz.chat.impl.database.orm.dao.ItemDetailDao
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The banner presenter hides the banner it showed when the chat API gives none, an error or no answer, and
 * shows a product banner without its product when the item API cannot give it.
 */
@RunWith(RobolectricTestRunner::class)
class BannerPresenterTest {
    private val liveBaseUrl = AppConfig.baseUrl

    @After
    fun restore() {
        AppConfig.baseUrl = liveBaseUrl
    }

    @Test
    fun hidesTheShownBannerOnAnErrorAnswerOrAFailedCallAndShowsAProductItCannotGetWithoutIt() {
        StubServer().use { server ->
            AppConfig.baseUrl = server.url()
            // The component built by the application provides the presenter and the chat database
            // used in the final check.
            val services = ChatComponentHolder.chatComponent2 as ChatComponent2
            val events = ArrayList<String>()
            val view = object : ChatBannerView {
                override fun showBanner(bannerMessageModel: BannerMessageModel) {
                    // Records the number of product banners and confirm banners, so a banner with
                    // one empty product entry logs "show 1/0".
                    events.add("show " + bannerMessageModel.productBanners.size + "/" + bannerMessageModel.confirmBanners.size)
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
                // Every loadBanner coroutine is a child of this job. Joining its children waits
                // until the answer has reached the view.
                val loads = Job()
                val presenter = services.bannerPresenter(CoroutineScope(coroutineContext + loads))
                presenter.attach(view)
                suspend fun load(status: Int, body: String) {
                    server.status = status
                    server.body = body
                    presenter.loadBanner(request)
                    loads.children.forEach { it.join() }
                }
                // Data with no banner logs nothing, because no banner was shown yet and so there
                // is none to hide.
                load(200, """{"error":0,"data":{}}""")
                load(200, banner)
                // Error 4 hides the banner shown by the previous load, and the HTTP 500 further
                // down does the same.
                load(200, """{"error":4,"error_msg":"no banner"}""")
                load(200, banner)
                load(500, banner)
                // a product the item API does not give: the banner shows without its product
                server.bodies["/api/v4/chat/seller_support/get_items"] = """{"error":2,"error_msg":"no item"}"""
                // Because the item lookup fails, the banner still shows with its one product
                // entry, and nothing is stored for item 88.
                load(200, """{"error":0,"data":{"banner_type":1,"product_banner_infos":[{"item_id":88,"shop_id":3}]}}""")
            }
            // The five events correspond to the loads in order, with nothing logged for the first,
            // empty answer.
            assertEquals(listOf("show 1/0", "hide", "show 1/0", "hide", "show 1/0"), events)
            assertTrue(server.requests.any { it.endsWith("seller_support/get_items") })
            assertNull((services.daoManager().getDao("ITEM_DETAIL_DAO") as ItemDetailDao).getProductEntity(88L))
        }
    }
}
