/*
 * Builds the chat screen from services that the chat DI holders supply, fetched as fields when the
 * activity object is constructed. onCreate reads the conversation id first, because the presenter,
 * the streaming lookups in refresh and the banner load all key on it. It then wires the list,
 * subscribes to three bus events, attaches both presenters and starts the banner load. Every bus
 * event and every presenter load ends in refresh, which rebuilds the whole list and hands it to
 * the adapter. onDestroy undoes each registration that onCreate made and cancels the banner's
 * coroutine scope.
 */
package com.dalveren.app.biz.chat.impl.ui.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.dalveren.app.biz.chat.impl.chat.ChatPresenter
import com.dalveren.app.biz.chat.impl.chat.ChatPresenterSyncAction
import com.dalveren.app.biz.chat.impl.chat.ChatSyncManager
import com.dalveren.app.biz.chat.impl.chat.banner.BannerCoroutineScopeProvider
import com.dalveren.app.biz.chat.impl.chat.banner.BannerPresenter
import com.dalveren.app.biz.chat.impl.chat.banner.ChatBannerView
import com.dalveren.app.biz.chat.impl.chat.banner.model.BannerMessageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import com.dalveren.app.biz.chat.impl.data.streaming.ChatStreamingManager
import com.dalveren.app.biz.chat.impl.data.streaming.ChatStreamingManagerImpl.Companion.STREAMING_QUEUE_NOTIFY_ACTION
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.biz.chat.impl.data.streaming.UIStreamingMsgHandler
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatMarkdownTextItemView
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatNewFaqItemView
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage.ChatMessageContextMenu
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatBotEvaluateResponseManager
import com.dalveren.app.biz.chat.impl.ui.chat.cell.FaqItemView
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatItemConfig
import com.dalveren.app.biz.chat.impl.data.typing.TypingController
import com.dalveren.app.commonbiz.baseui.util.HasComponent
import com.dalveren.app.infra.utils.AppComponent
import com.dalveren.app.infra.utils.Cache2
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventSubscriber
import com.dalveren.vn.R
import com.dalveren.app.biz.chat.impl.di.ChatComponent as ChatBuses
import com.dalveren.app.biz.chat.impl.di.ChatComponent2 as ChatServices

/**
 * The chat screen of one conversation (the [EXTRA_CONV_ID] extra): the bot replies the streaming
 * manager holds for it, those still streaming and those it keeps until the screen has shown them,
 * listed again each time the manager reports new chunks on the chat's UI bus; while the other
 * party types (the typing controller's show event on the UI bus, its hide event on the network
 * bus) its typing row follows them. Its cells inject the chat's UI bus (the new FAQ cell also the
 * room's item config and the streaming UI handler) from the screen's [ChatComponent]. Above the
 * list, the banner that the chat API gives for the conversation (for a chat opened for a product, that
 * product with its price), through the [BannerPresenter].
 * The conversation's stored messages come first in the list, through the chat room's
 * [ChatPresenter], which syncs them with the chat API when the screen opens and each time the
 * chat's sync manager starts a message sync.
 */
class ChatActivity : AppCompatActivity(), EventSubscriber, HasComponent<ChatComponent>, ChatBannerView, ChatPresenter.View {

    companion object {
        const val EXTRA_CONV_ID = "conv_id"
        /** Where the chat was opened from (a `ChatEntryPoint` value), and the product it was opened for. */
        const val EXTRA_ENTRY_POINT = "entry_point"
        const val EXTRA_ITEM_ID = "item_id"
        const val EXTRA_SHOP_ID = "shop_id"
        /**
         * Bus keys: the show event is registered on the UI bus and the hide event on the network
         * bus.
         */
        const val ON_SHOW_TYPING = "ON_SHOW_TYPING"
        const val ON_HIDE_TYPING = "ON_HIDE_TYPING"
    }

    /**
     * Cast to the ChatComponent interface imported as ChatBuses. If the holder's component is
     * another type, the cast throws while the activity is being constructed.
     */
    private val eventBus: Cache2 = (ChatComponentHolder.component as ChatBuses).eventBus()
    /**
     * Shared with the markdown cells (as a Lazy) and with the UI streaming handler, so the list
     * and the cells read the same queue state.
     */
    private val streamingManager: ChatStreamingManager =
        (ChatComponentHolder.chatComponent2 as ChatServices).chatStreamingManager()
    private val typingController: TypingController =
        (ChatComponentHolder.chatComponent2 as ChatServices).typingController()
    /**
     * Only ON_HIDE_TYPING is registered on this bus.
     */
    private val networkEventBus: AppComponent = (ChatComponentHolder.component as ChatBuses).appComponent()
    /**
     * Its `messages` list is also what getItemList returns to the banner presenter.
     */
    val adapter = ChatMessageAdapter()
    /**
     * One config instance shared by every new FAQ cell and markdown cell of this screen.
     */
    private val chatItemConfig = ChatItemConfig()
    /**
     * Built the first time a new FAQ cell reads its dagger.Lazy, and shared by all cells after
     * that.
     */
    private val streamingMsgHandler by lazy { UIStreamingMsgHandler(streamingManager) }
    /**
     * Implemented by hand: each inject sets the cell's fields directly from this screen's fields,
     * with no Dagger graph involved.
     */
    private val chatComponent = object : ChatComponent {
        override fun inject(view: FaqItemView) {
            view.eventBus = eventBus
        }

        override fun inject(view: ChatNewFaqItemView) {
            view.eventBus = eventBus
            view.chatItemConfig = chatItemConfig
            view.iUIStreamingMsgHandler = dagger.Lazy { streamingMsgHandler }
        }

        override fun inject(view: ChatMarkdownTextItemView) {
            view.uiEventBus = eventBus
            view.chatItemConfig = chatItemConfig
            view.chatStreamingMessageManager = dagger.Lazy { streamingManager }
            // The evaluation manager comes from its own singleton, not from the DI holders.
            view.chatBotEvaluateResponseManager = dagger.Lazy { ChatBotEvaluateResponseManager.getInstance() }
            // Each markdown cell gets its own context menu instance.
            view.contextMenu = ChatMessageContextMenu()
        }
    }
    /**
     * Stays 0 until onCreate reads the extra. A missing extra also leaves 0, which the presenter
     * and the streaming manager then receive as the conversation id.
     */
    var convId = 0L
    /**
     * Created with the activity and cancelled in onDestroy, so the banner presenter's coroutines
     * are bounded by this screen's life. The cast throws if invoke returns anything else.
     */
    private val bannerScope = BannerCoroutineScopeProvider().invoke() as CoroutineScope
    private val bannerPresenter: BannerPresenter = (ChatComponentHolder.chatComponent2 as ChatServices).bannerPresenter(bannerScope)
    private val presenter: ChatPresenter = (ChatComponentHolder.chatComponent2 as ChatServices).chatPresenter()
    /**
     * The same instance must reach `unregister` in onDestroy, or the sync manager keeps it.
     */
    private val syncAction = ChatPresenterSyncAction(presenter)
    private val syncManager: ChatSyncManager = (ChatComponentHolder.chatComponent2 as ChatServices).getSyncManager()
    /**
     * Set in onCreate after setContentView; the banner callbacks must not run before that.
     */
    private lateinit var bannerView: TextView
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_activity)
        // Read before attach and loadBanner, which both take convId. An absent extra gives 0.
        convId = intent.getLongExtra(EXTRA_CONV_ID, 0L)
        bannerView = findViewById(R.id.chat_banner)
        list = findViewById(R.id.chat_message_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // From here, any of these three events runs onEvent, which refreshes the list whichever
        // event arrived.
        eventBus.register(STREAMING_QUEUE_NOTIFY_ACTION, this)
        eventBus.register(ON_SHOW_TYPING, this)
        networkEventBus.register(ON_HIDE_TYPING, this)
        // The presenter's onMessagesLoaded callback refreshes the list once stored messages
        // arrive.
        presenter.attach(this, convId)
        // The key must match the one passed to `unregister` in onDestroy.
        syncManager.register(ChatPresenter.EVENTS.MESSAGE.key, syncAction)
        bannerPresenter.attach(this)
        // Read once here, so the banner is not reloaded if the user's shop id changes later.
        val userShopId = (ChatComponentHolder.chatComponent2 as ChatServices).userInfo().shopId
        // The entry point, item and shop extras default to 0 when they are absent from the intent.
        bannerPresenter.loadBanner(
            convId, userShopId, intent.getIntExtra(EXTRA_ENTRY_POINT, 0),
            intent.getLongExtra(EXTRA_ITEM_ID, 0L), intent.getLongExtra(EXTRA_SHOP_ID, 0L)
        )
    }

    override fun showBanner(bannerMessageModel: BannerMessageModel) {
        // the product the chat was opened for, with its price when shown; else how many banners came
        val product = bannerMessageModel.confirmBanners.firstOrNull()?.itemDetail
        // Example: name "Mug" and price "12.00" give "Mug · 12.00". Null parts are dropped, so a
        // product without a price shows only its name. Otherwise the summary gets the product and
        // order banner counts, for example 2 and 0.
        bannerView.text = if (product != null) {
            listOfNotNull(product.itemName, product.priceData?.price).joinToString(" · ")
        } else getString(
            R.string.chat_banner_summary, bannerMessageModel.productBanners.size, bannerMessageModel.orderBanners.size
        )
        // Shown in both branches; only hideBanner hides it again.
        bannerView.visibility = View.VISIBLE
    }

    override fun hideBanner(bannerMessageModel: BannerMessageModel) {
        bannerView.visibility = View.GONE
    }

    /**
     * Checks only this view's own flag. isBannerVisible also requires every ancestor to be visible
     * and the view to be attached to a window.
     */
    override fun isBannerShowing(): Boolean = bannerView.visibility == View.VISIBLE

    override fun isBannerVisible(): Boolean = bannerView.isShown

    override fun getItemLayoutManager(): RecyclerView.LayoutManager? = list.layoutManager

    override fun getItemList(): List<ChatMessage> = adapter.messages

    override fun refreshBanner() {
        // Only redraws; the text stays until showBanner sets it again.
        bannerView.invalidate()
    }

    override fun getComponent(): ChatComponent = chatComponent

    /**
     * Undoes onCreate's registrations. Each event is unregistered from the same bus it was
     * registered on, so ON_HIDE_TYPING goes to the network bus.
     */
    override fun onDestroy() {
        eventBus.unregister(STREAMING_QUEUE_NOTIFY_ACTION, this)
        eventBus.unregister(ON_SHOW_TYPING, this)
        networkEventBus.unregister(ON_HIDE_TYPING, this)
        bannerPresenter.detach()
        // Cancels the scope handed to the banner presenter at construction; a new activity builds
        // a new scope.
        bannerScope.cancel()
        syncManager.unregister(ChatPresenter.EVENTS.MESSAGE.key, syncAction)
        presenter.detach()
        super.onDestroy()
    }

    override fun onMessagesLoaded() = refresh()

    /**
     * The event's kind is not checked, so every subscribed event rebuilds the whole list.
     * runOnUiThread runs the refresh at once if already on the main thread and posts it otherwise.
     */
    override fun onEvent(event: BusEvent) {
        runOnUiThread { refresh() }
    }

    /**
     * The conversation's stored messages (the presenter's), then its streamed replies, oldest first:
     * those kept after streaming, then those in the queue;
     * last, the typing row of the other party (the sender of the last reply), which the typing
     * controller puts at the head of a newest-first list.
     */
    fun refresh() {
        // A copy, so the streamed replies and the typing row stay out of presenter.messages.
        val messages = ArrayList<ChatMessage>(presenter.messages)
        messages.addAll(streamingManager.getPendingMessages(convId))
        // A null snapshot adds no queued replies. A chunk that toChatMessage returns null for is
        // skipped.
        streamingManager.getStreamingQueue(convId).snapshot()?.forEach { data ->
            streamingManager.toChatMessage(data)?.let { messages.add(it) }
        }
        // Example: messages A, B, C give newestFirst C, B, A. If the controller prepends a typing
        // row T, newestFirst becomes T, C, B, A, one longer than messages, and T is appended to
        // give A, B, C, T.
        val newestFirst = ArrayList(messages.asReversed())
        // Uses the sender of the last message, or 0 when the list is empty.
        typingController.addTypingMessage(messages.lastOrNull()?.fromUserId ?: 0L, newestFirst)
        // When the controller adds nothing the sizes match and no row is added. Only the head of
        // newestFirst is taken.
        if (newestFirst.size > messages.size) messages.add(newestFirst[0])
        // The adapter replaces its whole list and rebinds every row.
        adapter.setMessages(messages)
    }
}
