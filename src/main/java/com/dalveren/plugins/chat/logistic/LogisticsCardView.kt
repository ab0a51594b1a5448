package com.dalveren.plugins.chat.logistic

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amulyakhare.textie.f
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.DisplayHelper
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.core.context.CoreContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.plugins.chat.ChatAgentResolver
import com.dalveren.plugins.chat.databinding.MsgLogisticsCardViewBinding
import com.dalveren.plugins.chat.logistic.network.NetworkManager
import com.dalveren.plugins.chat.utils.ToastUtils
import com.dalveren.protocol.shop.chat.genericmsg.ChatLogisticsCardCommonInfo
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes
import com.dalveren.vn.R
import com.squareup.wire.Message
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

internal abstract class LogisticsCardView<T : Message>(context: Context, logisticsLayoutId: Int) : ChatItemView<T>(context), CoroutineScope {

    /**
     * Registered under CoroutineExceptionHandler's key so the coroutine machinery finds it as the
     * scope's exception handler.
     */
    class ExceptionLogHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.d(exception)
        }
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others; uncaught failures
     * go to ExceptionLogHandler and are only logged.
     */
    protected val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + ExceptionLogHandler(CoroutineExceptionHandler))
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    val networkManager: NetworkManager by lazy { NetworkManager() }

    lateinit var data: T
    var sdkMessage: ChatMessage2? = null
    lateinit var commonInfo: ChatLogisticsCardCommonInfo

    val rootBinding: MsgLogisticsCardViewBinding

    val logisticsInfoView: View?

    abstract val titleStyle: f?

    // Compares the card's user with the sender (own message) or the receiver (incoming message).
    val isSender: Boolean
        get() {
            // Null when no message has been rendered yet, in which case isSender compares null
            // with user_id.
            val uid = sdkMessage?.run {
                if (isOutgoing) {
                    fromUserId
                } else {
                    toUserId
                }
            }
            // Reads the lateinit commonInfo, so this throws if called before a subclass has
            // assigned it.
            return uid == commonInfo.user_id
        }

    init {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.msg_logistics_card_view, this, false)
        addView(view)
        rootBinding = MsgLogisticsCardViewBinding.bind(view)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        rootBinding.shopeeIcon.setBackgroundResource(ChatAgentResolver.INSTANCE.agentIconRes)

        // ID_NULL means the subclass has no extra logistics layout; the stub is hidden and
        // logisticsInfoView stays null.
        if (logisticsLayoutId != Resources.ID_NULL) {
            rootBinding.logisticsInfoViewstub.layoutResource = logisticsLayoutId
            logisticsInfoView = rootBinding.logisticsInfoViewstub.inflate()
        } else {
            rootBinding.logisticsInfoViewstub.visibility = View.GONE
            logisticsInfoView = null
        }

        rootBinding.actionFirstButton.setOnClickListener { onFirstActionClicked() }
        rootBinding.actionFirstButtonWrap.setOnClickListener { onFirstActionWrapClicked() }
        rootBinding.actionSecondButton.setOnClickListener { onSecondActionClicked() }
        // The second button and its wrap variant share one handler, unlike the first pair.
        rootBinding.actionSecondButtonWrap.setOnClickListener { onSecondActionClicked() }
    }

    open fun onFirstActionClicked() {
        if (sdkMessage?.isSubAccountBizCard == true) {
            ToastUtils.showToast(context, ResourceHelper.getString(R.string.sp_chat_subaccount_biz_card_operation_error))
        }
    }

    open fun onFirstActionWrapClicked() {
        if (sdkMessage?.isSubAccountBizCard == true) {
            ToastUtils.showToast(context, ResourceHelper.getString(R.string.sp_chat_subaccount_biz_card_operation_error))
        }
    }

    open fun onSecondActionClicked() {
        if (sdkMessage?.isSubAccountBizCard == true) {
            ToastUtils.showToast(context, ResourceHelper.getString(R.string.sp_chat_subaccount_biz_card_operation_error))
        }
    }

    abstract fun bindSdkMessage(sdkMessage: ChatMessage2)

    abstract fun bindContent()

    /**
     * Order matters: sdkMessage and data are set before the abstract bind calls, which may read
     * them, and binding runs before the action checks so those can depend on bound state.
     */
    override fun renderMessage(sdkMessage: ChatMessage2, message: T, context: Any?) {
        this.sdkMessage = sdkMessage
        this.data = message
        titleStyle?.f(rootBinding.titleText)
        bindSdkMessage(sdkMessage)
        bindContent()

        // With both actions present the pair of unwrapped buttons is used and the wrap pair
        // hidden; with zero or one action the wrap pair is used instead. Only the unused pair is
        // hidden here, the chosen pair's visibility is set below.
        if (!hasPrimaryAction() || !hasSecondaryAction()) {
            rootBinding.actionFirstButton.visibility = View.GONE
            rootBinding.actionSecondButton.visibility = View.GONE
        } else {
            rootBinding.actionFirstButtonWrap.visibility = View.GONE
            rootBinding.actionSecondButtonWrap.visibility = View.GONE
        }

        // firstActionButton and secondActionButton pick the same pair as the branch above, so
        // these two lines only toggle the buttons of the active pair.
        firstActionButton.visibility = if (hasPrimaryAction()) View.VISIBLE else View.GONE
        secondActionButton.visibility = if (hasSecondaryAction()) View.VISIBLE else View.GONE
    }

    /**
     * Cancels the scope shared with this view, stopping any pending coroutine work once the item
     * is finished; the scope cannot be reused afterwards.
     */
    override fun onFinish() {
        cancel()
    }

    abstract fun hasPrimaryAction(): Boolean

    abstract fun hasSecondaryAction(): Boolean

    val firstActionButton: TextView
        get() = if (hasPrimaryAction() && hasSecondaryAction()) rootBinding.actionFirstButton else rootBinding.actionFirstButtonWrap

    val secondActionButton: TextView
        get() = if (hasPrimaryAction() && hasSecondaryAction()) rootBinding.actionSecondButton else rootBinding.actionSecondButtonWrap

    override fun getActionCallbackConfig(): ChatCallbackTypes {
        return ChatCallbackTypes.Default
    }

    fun loadProductImage(context: CoreContext) {
        // Only the first image is shown; a null or empty list loads a null path, leaving the
        // placeholder.
        val imageUrl = commonInfo.item_image?.firstOrNull()
        val realPath = imageUrl?.let { ChatModule.getInstance().imageUrlProvider.getImageUrl(it) }
        ImageLoaderManager.with(context)
            .with(getContext())
            .load(realPath)
            .placeholder(2131231609)
            .centerCrop()
            .override(imageSize, imageSize)
            .into(rootBinding.productImage)
    }

    companion object {
        /**
         * Shared by all cards: a 56dp square thumbnail converted to pixels once for the process.
         */
        val imageSize = DisplayHelper.instance.dpToPx(56)
    }
}
