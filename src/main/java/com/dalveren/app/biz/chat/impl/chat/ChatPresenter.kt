/*
 * Drives one open conversation. attach registers the presenter as a chat data listener, loads the
 * stored messages synchronously, passes each through the processors and shows them, then starts a
 * background sync. When the sync stores new messages, the data interactor notifies listeners, and
 * onChatDataChanged repeats the load. After each load, SDK card messages are bound off the main
 * thread, and the view is refreshed only if no newer load has replaced that list in the meantime.
 * detach must be called to drop the listener and cancel the coroutine scope, which ends any
 * pending sync or bind work.
 */
package com.dalveren.app.biz.chat.impl.chat

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.biz.chat.impl.di.ChatComponent2
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState
import com.dalveren.app.biz.chat.impl.domain.data.chat.messagelistprocessor.DreCartItemProcessor
import com.dalveren.app.biz.chat.impl.domain.data.chat.messagelistprocessor.FeedbackMessageProcessor
import com.dalveren.app.biz.chat.impl.domain.data.chat.messagelistprocessor.MessageProcessor
import com.dalveren.app.biz.chat.impl.domain.data.chat.messagelistprocessor.NotificationTimeProcessor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatConversationInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatDataInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatHistoryInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatMessageInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatRecordInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatSessionInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.cleanup.ChatCleanupInteractor
import com.dalveren.app.biz.chat.impl.ui.chat2.choiceshop.ChoiceShopSelector
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingsProvider
import com.dalveren.sdk.modules.chat.ChatSdkModule
import com.dalveren.sdk.modules.chat.ImageLoadPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The chat room presenter (made by [ChatPresenterFactory]): the messages of the attached
 * conversation as stored in the chat database (made into the messages the chat shows by the message
 * interactor's mapper), passed in order through the message list's processors (the session's cart
 * item on DRE cards, the feedback thumbs of bot replies, the "chat with seller" buttons that a later
 * FAQ exit, queue or join notification disables) and handed to the [View]; the card messages are then
 * handed, by type, to their handlers' `bindMessages` off the main thread (which fetch what the cards
 * show) and the [View] is told again;
 * its sync ([chatSyncStarter], started by the chat sync manager through [ChatPresenterSyncAction])
 * asks the chat API for newer messages, stores them and, when any came, tells the chat data's
 * listeners, this presenter among them, which reads the stored messages again.
 */
class ChatPresenter(
    private val sessionInteractor: ChatSessionInteractor,
    private val messageInteractor: ChatMessageInteractor,
    private val userInfo: UserInfo,
    private val conversationInteractor: ChatConversationInteractor,
    private val choiceShopSelector: ChoiceShopSelector,
    private val historyInteractor: ChatHistoryInteractor,
    private val cleanupInteractor: ChatCleanupInteractor,
    private val chatSettings: ChatSettingsProvider,
    private val recordInteractor: ChatRecordInteractor,
    private val dataInteractor: dagger.Lazy<ChatDataInteractor>,
) : ChatInteractor.Listener {

    /** The events a chat sync is started for (the sync manager's keys). */
    enum class EVENTS(@JvmField val key: String) {
        CHAT_LIST("CHAT_LIST_SYNC"),
        MESSAGE("MESSAGE_SYNC"),
        UNREAD("UNREAD_SYNC"),
    }

    /** The screen of the conversation: told when its stored messages have been read again. */
    interface View {
        fun onMessagesLoaded()
    }

    /**
     * An inner class, so it reads the presenter's current conversation id and scope; it is exposed
     * as a field so the sync manager can hold it.
     */
    inner class SyncStarter {
        fun start() {
            // The id is captured before launching, so the fetch asks about the conversation
            // attached at the time of the call.
            val conversationId = conversationId
            scope.launch {
                // The network fetch and the store run on the IO pool, and the count of fetched
                // messages comes back on the main thread.
                val fetched = withContext(Dispatchers.IO) { historyInteractor.fetchNewer(conversationId) }
                // Only a positive count notifies listeners, so a sync with nothing new does not
                // reload; the notification reaches every registered listener, this presenter
                // included.
                if (fetched > 0) dataInteractor.get().notifyChatDataChanged()
            }
        }
    }

    @JvmField
    val chatSyncStarter = SyncStarter()

    /**
     * MainScope runs its launches on the main thread under a SupervisorJob. Once detach cancels
     * it, later launches do not run, so a detached presenter starts no more syncs or binds.
     */
    private val scope: CoroutineScope = MainScope()
    private var view: View? = null
    /**
     * Stays 0 until attach sets the real id.
     */
    private var conversationId = 0L

    /** What the chat session has fetched and seen. */
    private val syncState = ChatSyncState()

    /**
     * Each message goes through all three processors, in this order, before the next message does,
     * and flush runs in the same order after the last message. Feedback enablement is read once,
     * when the presenter is built.
     */
    private val processors: List<MessageProcessor> = listOf(
        DreCartItemProcessor(syncState),
        FeedbackMessageProcessor(FeedbackMessageProcessor.FeedbackOptions(isFeedbackEnabled())),
        NotificationTimeProcessor(syncState),
    )

    /** The conversation's stored messages, oldest first, as last read. */
    var messages: List<ChatMessage> = emptyList()
        /**
         * Only loadMessages replaces this list; the list object also marks which load a card bind
         * belongs to.
         */
        private set

    /**
     * The listener is added before the first load, so a change notified during the first sync is
     * not missed, and the sync starts only after the stored messages are shown.
     */
    fun attach(view: View, conversationId: Long) {
        this.view = view
        this.conversationId = conversationId
        // dataInteractor is a dagger.Lazy, so get() creates the data interactor on first use only.
        dataInteractor.get().chatInteractor.addListener(this)
        loadMessages()
        chatSyncStarter.start()
    }

    fun detach() {
        // Removing the listener stops further reloads, and cancelling the scope drops pending
        // syncs and card binds.
        dataInteractor.get().chatInteractor.removeListener(this)
        view = null
        scope.cancel()
    }

    override fun onChatDataChanged() {
        loadMessages()
    }

    private fun loadMessages() {
        // Reads the database on the calling thread.
        val loaded = messageInteractor.getMessages(conversationId)
        // Clears what the previous pass gathered, so a reload does not carry stale results over.
        processors.forEach { it.clear() }
        // For messages A and B, each processor sees A and then B, so processors that depend on
        // later messages can act when flush is called.
        loaded.forEach { message -> processors.forEach { it.process(message) } }
        processors.forEach { it.flush() }
        // Processors have run on these messages before they are published to the view.
        messages = loaded
        view?.onMessagesLoaded()
        // Only SDK messages that have a payload are bound, grouped by type so each handler
        // receives its messages in one call; two messages of one type and one of another make two
        // bindMessages calls.
        val cards = loaded.filterIsInstance<ChatSdkMessage>().filter { it.sdkMessage != null }.groupBy { it.type }
        // With no cards, the first onMessagesLoaded is the only notification.
        if (cards.isEmpty()) return
        scope.launch {
            withContext(Dispatchers.IO) {
                // A type with no registered handler is skipped by the safe calls. Each SDK message
                // has its chat message's id written into it, in place, before binding.
                cards.forEach { (type, typed) ->
                    ChatSdkModule.get().handlers.getHandler(type)?.handler?.bindMessages(
                        AppContextHolder.getInstance().getApplication(),
                        typed.map { it.sdkMessage.apply { messageId = it.messageId } }, ImageLoadPolicy.DISK_AND_MEMORY
                    )
                }
            }
            // Identity check: if a newer load replaced messages during the bind, this result is
            // stale, and the newer load sends its own notification.
            if (messages === loaded) view?.onMessagesLoaded()
        }
    }

    /**
     * Whether the chat config the server sent turns feedback on (its `feedback_enabled`, a name
     * chosen here; off when absent).
     */
    private fun isFeedbackEnabled(): Boolean {
        // The cast throws ClassCastException when the holder's component is not a ChatComponent2.
        val config = (ChatComponentHolder.chatComponent2 as ChatComponent2).chatConfigStore().config.value
        // A missing key or a non-primitive value (an object, an array or JSON null) gives false. A
        // primitive is read through asBoolean, so the string "true" also gives true.
        return config.get("feedback_enabled")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
    }
}
