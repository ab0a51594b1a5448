package com.dalveren.app.biz.chat.impl.ui.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.dalveren.app.biz.chat.impl.chat.ChatExperimentHelper
import com.dalveren.app.biz.chat.impl.chat.ChatFeatureFlags
import com.dalveren.app.biz.chat.impl.data.store.ChatGlobalConfigStore
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatLiveAgentPromptMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatNewFaqMessage
import com.dalveren.app.biz.chat.impl.databinding.ChatShopAgentItemBinding
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState
import com.dalveren.app.biz.chat.impl.ui.chat.ChatComponent
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatMessageUtils
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatStringResolver
import com.dalveren.app.commonbiz.baseui.ui.base.BindableView
import com.dalveren.app.commonbiz.baseui.util.HasComponent
import com.dalveren.app.infra.utils.Cache2
import com.dalveren.vn.R

import javax.inject.Inject

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ShopAgentItemView(context: Context) :
    LinearLayout(context), BindableView<Any> {
    @Inject lateinit var eventBus: Cache2

    @Inject
    lateinit var chatSessionCache: ChatSyncState

    @Inject
    lateinit var chatGlobalConfigStore: ChatGlobalConfigStore

    private val binding = ChatShopAgentItemBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.chat_item_shop_agent,
            this
        )
    )

    private var cooldownJob: Job? = null
    private var chatMessage: ChatMessage? = null

    private enum class ShopAgentState {
        HIDDEN, ENABLED, DISABLED
    }

    /**
     * Does nothing until bind has given a message.
     */
    private fun refreshState() {
        val message = chatMessage ?: return

        // The server flag is read only when the experiment is on and the message is a new FAQ
        // message.
        val hiddenByServer = if (ChatExperimentHelper.faqSellerChatButtonControlEnabled.value) {
            if (message is ChatNewFaqMessage) {
                message.disableSellerChatButton
            } else {
                false
            }
        } else {
            false
        }

        // Order matters: hiding wins, then a disabled limit feature always enables, then server or
        // history flags disable, and only then the cooldown and chat window are checked.
        val state = when {
            hiddenByServer -> ShopAgentState.HIDDEN
            !ChatFeatureFlags.isChatWithSellerLimitEnabled() -> ShopAgentState.ENABLED
            message.isChatWithSellerDisabledByServer || message.isChatWithSellerDisabledByHistory -> ShopAgentState.DISABLED
            else -> {
                val disabledRemaining = chatSessionCache.cooldownEndElapsedRealtime - SystemClock.elapsedRealtime()
                // A cooldown end in the past is clamped to 0, so it counts as over.
                val disabledRemainingActual = if (disabledRemaining < 0) 0L else disabledRemaining
                if (disabledRemainingActual > 0) {
                    ShopAgentState.DISABLED
                } else {
                    val messageTimeInSec = message.time
                    val currentTimeInSec = com.ixtefen.android.appkit.tools.helper.TimeHelper.nowSeconds()
                    // Default window of 86400 seconds (24 hours), used when the config is missing
                    // or not positive.
                    val chatWindowDurationDefault = 24 * 60 * 60L
                    val chatWindowDuration = chatGlobalConfigStore.chatWindowDuration?.get()
                        ?.takeIf { it > 0 } ?: chatWindowDurationDefault
                    // A message time of 0 or less skips the window check. Example: with the
                    // default window, a message sent 90000 s ago is disabled.
                    if (messageTimeInSec > 0 && (currentTimeInSec - messageTimeInSec) > chatWindowDuration) {
                        ShopAgentState.DISABLED
                    } else {
                        ShopAgentState.ENABLED
                    }
                }
            }
        }

        if (state == ShopAgentState.HIDDEN) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        // Disabled stays clickable with no listener, so taps are taken by this view and do
        // nothing.
        if (state == ShopAgentState.DISABLED) {
            binding.chatText.apply {
                isEnabled = false
                setOnClickListener(null)
                isClickable = true
            }
        } else {
            val pid = if (message is ChatLiveAgentPromptMessage) message.passThroughData else null
            binding.chatText.apply {
                isEnabled = true
                ChatStringResolver.getString(
                    R.string.sp_live_agent,
                    R.string.sp_live_agent_idscs,
                    message
                ).let { entrance ->
                    val eid = ChatMessageUtils.buildPassThroughData(
                        pid,
                        null,
                        false,
                        entrance,
                        isNewFaqMsg = message is ChatNewFaqMessage
                    )
                    setOnClickListener(
                        ShopAgentChatClickListener(
                            entrance,
                            eid,
                            message,
                            this@ShopAgentItemView
                        )
                    )
                }
            }
        }
    }

    /**
     * Needs a LifecycleOwner context; otherwise no re-check is scheduled. Any earlier job is
     * cancelled so only one timer runs.
     */
    private fun startCooldownJob(delayTime: Long) {
        val lifecycleOwner = context as? LifecycleOwner ?: return
        val lifecycleScope = lifecycleOwner.lifecycleScope
        cooldownJob?.cancel()
        cooldownJob = null
        // After the cooldown the state is computed again, which can re-enable the button.
        cooldownJob = lifecycleScope.launch {
            delay(delayTime.milliseconds)
            refreshState()
            cooldownJob = null
        }
    }

    override fun bind(data: Any) {
        val message = data as ChatMessage
        this.chatMessage = message
        // Tail width padding is added only for messages that show a tail.
        val horizontalPadding = if (message.isShowTail) {
            com.ixtefen.android.appkit.tools.ResourceHelper.getDimension(R.dimen.chat_tail_width)
        } else {
            0
        }
        val verticalPadding = com.ixtefen.android.appkit.tools.helper.DimenHelper.spacing
        setPadding(
            horizontalPadding,
            verticalPadding,
            0,
            0
        )
        binding.chatText.text = ChatStringResolver.getString(
            R.string.sp_chat_with_shop_agent,
            R.string.sp_chat_with_shop_agent_idscs,
            message
        )
        // Runs after the text is set, so the click handler is built for the current message.
        refreshState()
    }

    /**
     * Registers for cooldown changes while attached and schedules a re-check for the time left in
     * an active cooldown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (ChatFeatureFlags.isChatWithSellerLimitEnabled()) {
            refreshState()
            chatSessionCache.cooldownListeners.add(sessionListener)
            val disabledRemaining = chatSessionCache.cooldownEndElapsedRealtime - SystemClock.elapsedRealtime()
            val disabledRemainingActual = if (disabledRemaining < 0) 0L else disabledRemaining
            if (disabledRemainingActual > 0) {
                startCooldownJob(disabledRemainingActual)
            }
        }
    }

    /**
     * Unregisters and cancels the timer so a detached view is not refreshed; both are skipped when
     * the limit flag is off.
     */
    override fun onDetachedFromWindow() {
        if (ChatFeatureFlags.isChatWithSellerLimitEnabled()) {
            chatSessionCache.cooldownListeners.remove(sessionListener)
            cooldownJob?.cancel()
            cooldownJob = null
        }
        super.onDetachedFromWindow()
    }

    /**
     * Declared after the lifecycle methods but set during construction, before the view can be
     * attached.
     */
    private val sessionListener = ShopAgentSessionListener(this)

    init {
        ((context as HasComponent<*>).component as ChatComponent).inject(this)
        if (ChatExperimentHelper.impressionTagEnabled.value) {
            setTag(R.id.chat_tag_impression_id, "ShopAgentItemView")
        }
    }

    companion object {
        const val placeholderId: Int = 0
    }
}
