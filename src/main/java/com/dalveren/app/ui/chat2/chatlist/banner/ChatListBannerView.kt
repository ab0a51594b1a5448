package com.dalveren.app.ui.chat2.chatlist.banner

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.appsflyer.internal.interfaces.IAFz3z
import com.ixtefen.android.appkit.tools.DisplayHelper
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.DimenHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.chat.ChatFeatureFlags
import com.dalveren.app.databinding.ChatListBannerLayoutBinding
import com.dalveren.app.domain.data.chat.ChatData
import com.dalveren.app.domain.data.chat.ChatStatus
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.app.util.ComponentHost
import com.dalveren.app.util.FeatureSwitchManager
import com.dalveren.chat.sdk.ui.util.ChatSdkLogger
import com.dalveren.chat.sdk.ui.util.ChatSdkResources
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.cbcsetting.CbcSettingType
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingComponent
import com.dalveren.vn.R

class ChatListBannerView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: ChatListBannerLayoutBinding
    private var featureToggleManagerOrNull: FeatureSwitchManager? = null
    /**
     * Acts as a lateinit getter: it throws UninitializedPropertyAccessException until the setter
     * has run, which is normally done by inject in init.
     */
    fun getFeatureToggleManager(): FeatureSwitchManager {
        val _result = ShPerfA.perf(
            arrayOf<Any?>(),
            this,
            perfEntry,
            false,
            12,
            arrayOf<Class<*>>(),
            FeatureSwitchManager::class.java
        )
        if (_result.on) {
            return _result.result as FeatureSwitchManager
        }
        return this.featureToggleManagerOrNull
            ?: throw UninitializedPropertyAccessException("lateinit property featureToggleManager has not been initialized")
    }

    fun setFeatureToggleManager(value: FeatureSwitchManager) {
        this.featureToggleManagerOrNull = value
    }

    @JvmField
    var chatData: ChatData? = null
    private var chatSettingComponentOrNull: ChatSettingComponent? = null
    /**
     * Throws UninitializedPropertyAccessException until a ChatSettingComponent has been set.
     */
    fun getChatSettingComponent(): ChatSettingComponent {
        val _result = ShPerfA.perf(
            arrayOf<Any?>(),
            this,
            perfEntry,
            false,
            9,
            arrayOf<Class<*>>(),
            ChatSettingComponent::class.java
        )
        if (_result.on) {
            return _result.result as ChatSettingComponent
        }
        return this.chatSettingComponentOrNull
            ?: throw UninitializedPropertyAccessException("lateinit property chatSettingComponent has not been initialized")
    }

    fun setChatSettingComponent(value: ChatSettingComponent) {
        this.chatSettingComponentOrNull = value
    }

    private var userInfoOrNull: UserInfo? = null
    /**
     * Throws UninitializedPropertyAccessException until a UserInfo has been set.
     */
    fun getUserInfo(): UserInfo {
        val _perf = perfEntry
        if (_perf != null) {
            val _result = ShPerfB.perf(
                arrayOf<Any?>(),
                this,
                _perf,
                false,
                13,
                arrayOf<Class<*>>(),
                UserInfo::class.java
            )
            if (_result[0] as Boolean) {
                return _result[1] as UserInfo
            }
        }
        return this.userInfoOrNull
            ?: throw UninitializedPropertyAccessException("lateinit property userInfo has not been initialized")
    }

    fun setUserInfo(value: UserInfo) {
        this.userInfoOrNull = value
    }

    /**
     * currently displayed banner
     */
    var currentDisplayedBanner: BannerType = BannerType.NONE
        private set

    @JvmField
    var bannerListener: BannerListener? = null

    @JvmField
    var chatStatus: ChatStatus =
        ChatStatus.NONE

    init {
        // The context must be a ComponentHost whose component is a ChatComponent, otherwise
        // construction fails with a ClassCastException.
        val component: Any = (context as ComponentHost).component
        (component as ChatComponent).inject(this)
        val inflater: LayoutInflater = LayoutInflater.from(context)

        val inflateResult = ShPerfA.perf(
            arrayOf<Any?>(inflater, this),
            null,
            ChatListBannerLayoutBinding.perfEntry,
            true,
            3,
            arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java),
            ChatListBannerLayoutBinding::class.java
        )
        this.binding = if (inflateResult.on) {
            inflateResult.result as ChatListBannerLayoutBinding
        } else {
            // Inflating with this as the root attaches the layout's children directly to this
            // view, so bindViews can look them up as children of this.
            inflater.inflate(R.layout.chat_list_banner_layout, this)
            bindViews()
        }
        val paddingDefault: Int = DimenHelper.PADDING_DEFAULT
        val paddingEnd: Int = DimenHelper.PADDING_END
        // Padding and background are set once here; setData later replaces the background for each
        // banner.
        this.binding.rootView.setPadding(paddingDefault, paddingDefault, paddingEnd, paddingDefault)
        this.binding.rootView.setBackgroundResource(R.color.yellow_banner)
        // LinkMovementMethod is needed so clickable spans inside tvContent, such as the CBC action
        // span, receive taps.
        this.binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance())
        this.binding.ivClose.setOnClickListener(CloseClickListener(this))
        this.binding.tvViewSetting.setOnClickListener(ViewSettingClickListener(this))
    }

    /**
     * Throws NullPointerException naming the first of the four required views it cannot find.
     */
    private fun bindViews(): ChatListBannerLayoutBinding {
        val bindEntry = ChatListBannerLayoutBinding.perfEntry
        if (bindEntry != null) {
            val bindResult = ShPerfB.perf(
                arrayOf<Any?>(this),
                null,
                bindEntry,
                true,
                1,
                arrayOf<Class<*>>(View::class.java),
                ChatListBannerLayoutBinding::class.java
            )
            if (bindResult[0] as Boolean) {
                return bindResult[1] as ChatListBannerLayoutBinding
            }
        }
        val ivBannerIcon: AppCompatImageView? = ViewBindings.findChildViewById(this, R.id.iv_banner_icon)
        if (ivBannerIcon == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        this.getResources().getResourceName(R.id.iv_banner_icon)
            )
        } else {
            val ivClose: AppCompatImageView? = ViewBindings.findChildViewById(this, R.id.iv_close)
            if (ivClose == null) {
                throw NullPointerException(
                    "Missing required view with ID: " +
                            this.getResources().getResourceName(R.id.iv_close)
                )
            } else {
                val tvContent: AppCompatTextView? = ViewBindings.findChildViewById(this, R.id.tv_content)
                if (tvContent == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                                this.getResources().getResourceName(R.id.tv_content)
                    )
                } else {
                    val tvViewSetting: AppCompatTextView? =
                        ViewBindings.findChildViewById(this, R.id.tv_view_setting)
                    return if (tvViewSetting == null) {
                        throw NullPointerException(
                            "Missing required view with ID: " +
                                    this.getResources().getResourceName(R.id.tv_view_setting)
                        )
                    } else {
                        ChatListBannerLayoutBinding(
                            this,
                            ivBannerIcon,
                            ivClose,
                            tvContent,
                            tvViewSetting
                        )
                    }
                }
            }
        }
    }

    fun isAiSettingEnabled(): Boolean {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(
                    arrayOf<Any?>(),
                    this,
                    perfEntry,
                    false,
                    8,
                    arrayOf<Class<*>>(),
                    java.lang.Boolean.TYPE
                )
            ) {
                return ShPerfC.perf(
                    arrayOf<Any?>(),
                    this,
                    perfEntry,
                    false,
                    8,
                    arrayOf<Class<*>>(),
                    java.lang.Boolean.TYPE
                ) as Boolean
            }
        }
        return getChatSettingComponent().getSetting().showAiAssistantBanner
    }

    /**
     * show custom banner with provided config
     */
    fun showBanner(config: BannerContent, listener: BannerListener) {
        if (ShPerfA.perf(
                arrayOf<Any?>(config, listener),
                this,
                perfEntry,
                false,
                27,
                arrayOf<Class<*>>(
                    BannerContent::class.java,
                    BannerListener::class.java
                ),
                Void.TYPE
            ).on
        ) {
            return
        }
        setData(config)
        setBannerListener(listener)
        visibility = VISIBLE
    }

    /**
     * Picks the banner to display (recall, due soon, AI setting, CBC or none) and shows it if it changed.
     */
    fun updateBanner(cbcState: Boolean) {
        if (ShPerfA.perf(
                arrayOf<Any?>(if (cbcState) 1.toByte() else 0.toByte()),
                this,
                perfEntry,
                false,
                30,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).on
        ) {
            return
        }
        val nextBanner: BannerType
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
                arrayOf<Any?>(if (cbcState) 1.toByte() else 0.toByte()),
                this,
                perfEntry,
                false,
                11,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                BannerType::class.java
            )
        ) {
            nextBanner = ShPerfC.perf(
                arrayOf<Any?>(if (cbcState) 1.toByte() else 0.toByte()),
                this,
                perfEntry,
                false,
                11,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                BannerType::class.java
            ) as BannerType
        } else {
            val recallResult = ShPerfA.perf(
                arrayOf<Any?>(),
                this,
                perfEntry,
                false,
                24,
                arrayOf<Class<*>>(),
                java.lang.Boolean.TYPE
            )
            val cbcChatSettingEnabled: Boolean = if (recallResult.on) {
                recallResult.result as Boolean
            } else {
                (if (ShPerfC.checkNotNull(ChatFeatureFlags.perfEntry) && ShPerfC.on(
                        arrayOf<Any?>(),
                        ChatFeatureFlags,
                        ChatFeatureFlags.perfEntry,
                        false,
                        35,
                        arrayOf<Class<*>>(),
                        java.lang.Boolean.TYPE
                    )
                ) {
                    ShPerfC.perf(
                        arrayOf<Any?>(),
                        ChatFeatureFlags,
                        ChatFeatureFlags.perfEntry,
                        false,
                        35,
                        arrayOf<Class<*>>(),
                        java.lang.Boolean.TYPE
                    ) as Boolean
                } else {
                    // Recall needs both the feature flag and the recall banner setting set to
                    // DISPLAY; if either is off, the due-soon check runs next.
                    ChatFeatureFlags.recallMessagesEnabledLazy.value as Boolean
                }) && getChatSettingComponent().getSetting().recallBannerStatus == CbcSettingType.DISPLAY.value
            }
            // Priority order is fixed: recall messages first, then due soon, then AI setting, then
            // CBC, and NONE when none of them apply.
            if (cbcChatSettingEnabled) {
                nextBanner = BannerType.RECALL_MESSAGES_BANNER
            } else {
                val dueSoonEntry = perfEntry
                val dueSoonResult = if (dueSoonEntry != null) {
                    ShPerfB.perf(
                        arrayOf<Any?>(),
                        this,
                        dueSoonEntry,
                        false,
                        7,
                        arrayOf<Class<*>>(),
                        java.lang.Boolean.TYPE
                    )
                } else {
                    null
                }
                val reminderEligible: Boolean = if (dueSoonResult != null && dueSoonResult[0] as Boolean) {
                    dueSoonResult[1] as Boolean
                } else {
                    // Both checks are required here, so the due-soon banner is chosen only when
                    // its content can actually be built; the render branch checks shouldShow and
                    // content again before showing it.
                    DueSoonBannerHelper.shouldShow(this.chatStatus, this.chatData) &&
                            DueSoonBannerHelper.createBanner(DueSoonBannerCheckAction) != null
                }
                if (reminderEligible) {
                    nextBanner = BannerType.DUE_SOON_BANNER
                } else if (this.isAiSettingEnabled()) {
                    nextBanner = BannerType.AI_SETTING_BANNER
                } else if (!cbcState && this.currentDisplayedBanner != BannerType.CBC_BANNER || !(if (
                        ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
                            arrayOf<Any?>(),
                            this,
                            perfEntry,
                            false,
                            23,
                            arrayOf<Class<*>>(),
                            java.lang.Boolean.TYPE
                        )
                    ) {
                        ShPerfC.perf(
                            arrayOf<Any?>(),
                            this,
                            perfEntry,
                            false,
                            23,
                            arrayOf<Class<*>>(),
                            java.lang.Boolean.TYPE
                        ) as Boolean
                    } else {
                        this.getFeatureToggleManager()
                            .isEnabled("f490fd91fd8e512a03fda5dbf3a9ea9c7c6e83d3b07b1d83db07adbfb86fe7ad") &&
                                this.getChatSettingComponent()
                                    .getSetting().cbcBannerStatus == CbcSettingType.DISPLAY.value
                    })
                ) {
                    nextBanner = BannerType.NONE
                } else {
                    nextBanner = BannerType.CBC_BANNER
                }
            }
        }
        // Rendering, tracking and icon resizing run only when the chosen banner differs from the
        // current one, so repeated calls with the same outcome neither redraw nor log another
        // impression.
        if (this.currentDisplayedBanner != nextBanner) {
            // The new type is recorded before the branch renders, so a banner whose content turns
            // out null (recall text blank, due-soon content null) is still counted as displayed
            // and will not be retried until the choice changes.
            this.currentDisplayedBanner = nextBanner
            val cbcParam = "cbc_banner"

            when (nextBanner) {
                BannerType.CBC_BANNER -> {
                    val cbcEntry = perfEntry
                    if (cbcEntry == null || !(ShPerfB.perf(
                            arrayOf<Any?>(),
                            this,
                            cbcEntry,
                            false,
                            25,
                            arrayOf<Class<*>>(),
                            Void.TYPE
                        )[0] as Boolean)
                    ) {
                        val content: CharSequence =
                            ResourceHelper.getString(R.string.sp_chat_promotion_messages_banner_content)
                        val action =
                            SpannableString(ResourceHelper.getString(R.string.sp_chat_promotion_messages_banner_action))
                        val _color: Int =
                            ResourceHelper.getColor(R.color.chat_action_positive_text_color)
                        // Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE, and the span covers the whole
                        // action string, from 0 to its length.
                        action.setSpan(BannerActionSpan(_color), 0, action.length, 33)
                        // The text is built as content, a space, the action, and a trailing space,
                        // so the action span never touches the end of the text.
                        val text: CharSequence = SpannableStringBuilder(content)
                            .append(" ").append(action)
                            .append(" ")
                        this.showBanner(BannerContent(text, 2131232862, true), CbcBannerListener())
                        if (!ShPerfA.perf(
                                arrayOf<Any?>(),
                                ChatTracker,
                                ChatTracker.perfEntry,
                                false,
                                90,
                                arrayOf<Class<*>>(),
                                Void.TYPE
                            ).on
                        ) {
                            // The CBC impression is logged only after showBanner has run in this
                            // branch.
                            ChatTracker.trackEvent("chat", "impression", cbcParam)
                        }
                    }
                }

                BannerType.RECALL_MESSAGES_BANNER -> {
                    if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
                            arrayOf<Any?>(),
                            this,
                            perfEntry,
                            false,
                            29,
                            arrayOf<Class<*>>(),
                            Void.TYPE
                        )
                    ) {
                        ShPerfC.perf(
                            arrayOf<Any?>(),
                            this,
                            perfEntry,
                            false,
                            29,
                            arrayOf<Class<*>>(),
                            Void.TYPE
                        )
                    } else {
                        val content: BannerContent? = if (ShPerfC.checkNotNull(RecallMessagesBannerProvider.perfEntry) &&
                            ShPerfC.on(
                                arrayOf<Any?>(),
                                RecallMessagesBannerProvider,
                                RecallMessagesBannerProvider.perfEntry,
                                false,
                                2,
                                arrayOf<Class<*>>(),
                                BannerContent::class.java
                            )
                        ) {
                            ShPerfC.perf(
                                arrayOf<Any?>(),
                                RecallMessagesBannerProvider,
                                RecallMessagesBannerProvider.perfEntry,
                                false,
                                2,
                                arrayOf<Class<*>>(),
                                BannerContent::class.java
                            ) as BannerContent?
                        } else {
                            val recallText: String =
                                ChatSdkResources.getString(R.string.sp_recall_messages_banner_content, 0)
                            // A blank recall string yields no content, and then no banner is
                            // shown, even though the current type has already been set to recall.
                            if (recallText.isBlank()) {
                                null
                            } else {
                                BannerContent(recallText, R.drawable.ic_notification_circle, true)
                            }
                        }
                        if (content != null) {
                            this.showBanner(content, RecallMessagesBannerListener())
                        }
                    }
                }

                BannerType.DUE_SOON_BANNER -> {
                    val dueSoonEntry = perfEntry
                    if (dueSoonEntry == null || !(ShPerfB.perf(
                            arrayOf<Any?>(),
                            this,
                            dueSoonEntry,
                            false,
                            28,
                            arrayOf<Class<*>>(),
                            Void.TYPE
                        )[0] as Boolean)
                    ) {
                        if (DueSoonBannerHelper.shouldShow(this.chatStatus, this.chatData)) {
                            val content: BannerContent? = DueSoonBannerHelper.createBanner(DueSoonBannerClickAction)
                            if (content != null) {
                                this.showBanner(content, DueSoonBannerListener())
                                // getUserInfo throws UninitializedPropertyAccessException if
                                // injection never set userInfo.
                                val shopId: Long = this.getUserInfo().shopId
                                if (!ShPerfA.perf(
                                        arrayOf<Any?>(shopId),
                                        ChatTracker,
                                        ChatTracker.perfEntry,
                                        false,
                                        228,
                                        arrayOf<Class<*>>(java.lang.Long.TYPE),
                                        Void.TYPE
                                    ).on
                                ) {
                                    val trackingData = JsonObject()
                                    val viewedObjects = JsonArray()
                                    val shopObject = JsonObject()
                                    shopObject.addProperty("shopid", shopId)
                                    viewedObjects.add(shopObject)
                                    trackingData.add("viewed_objects", viewedObjects)
                                    ChatTracker.trackAction(
                                        "impression",
                                        targetType = "chat_reminder_banner",
                                        data = trackingData
                                    )
                                }
                            }
                        }
                    }
                }

                BannerType.AI_SETTING_BANNER -> {
                    if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
                            arrayOf<Any?>(),
                            this,
                            perfEntry,
                            false,
                            26,
                            arrayOf<Class<*>>(),
                            Void.TYPE
                        )
                    ) {
                        ShPerfC.perf(
                            arrayOf<Any?>(),
                            this,
                            perfEntry,
                            false,
                            26,
                            arrayOf<Class<*>>(),
                            Void.TYPE
                        )
                    } else {
                        val content: CharSequence =
                            ResourceHelper.getString(R.string.sp_label_chatlist_ai_assistant_banner_content)

                        val text = SpannableStringBuilder(content)
                        this.showBanner(
                            BannerContent(
                                text,
                                R.drawable.ic_chatbot_assistant_active,
                                false,
                                R.drawable.chatbot_ai_banner_background,
                                ResourceHelper.getColor(R.color.black87),
                                ResourceHelper.getString(R.string.sp_label_chatlist_ai_assistant_view_setting)
                            ),
                            AiSettingBannerListener()
                        )

                        val shopId: Long = this.getUserInfo().shopId
                        val settingResult = ShPerfA.perf(
                            arrayOf<Any?>(),
                            this,
                            perfEntry,
                            false,
                            15,
                            arrayOf<Class<*>>(),
                            java.lang.Boolean.TYPE
                        )
                        val settingEnabled: Boolean = if (settingResult.on) {
                            settingResult.result as Boolean
                        } else {
                            getChatSettingComponent().getSetting().aiAssistantEnabled
                        }
                        val trackerEntry = ChatTracker.perfEntry
                        if (trackerEntry == null || !(ShPerfB.perf(
                                arrayOf<Any?>(shopId, if (settingEnabled) 1.toByte() else 0.toByte()),
                                ChatTracker,
                                trackerEntry,
                                false,
                                226,
                                arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Boolean.TYPE),
                                Void.TYPE
                            )[0] as Boolean)
                        ) {
                            val trackingData = JsonObject()
                            val viewedObjects = JsonArray()
                            val shopObject = JsonObject()
                            shopObject.addProperty("shopid", shopId)
                            viewedObjects.add(shopObject)
                            trackingData.add("viewed_objects", viewedObjects)
                            // The logged payload is the same viewed_objects JSON that is then sent
                            // with the impression.
                            ChatSdkLogger.log("Onboarding $trackingData")

                            // The impression target name reflects whether the AI assistant is
                            // enabled, not whether the banner itself is enabled.
                            val bannerState: String =
                                if (settingEnabled) {
                                    "chatbot_banner_on"
                                } else {
                                    "chatbot_banner_off"
                                }

                            ChatTracker.trackAction(
                                "impression",
                                bannerState,
                                data = trackingData
                            )
                        }
                    }
                }

                BannerType.NONE -> {
                    if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
                            arrayOf<Any?>(),
                            this,
                            perfEntry,
                            false,
                            14,
                            arrayOf<Class<*>>(),
                            Void.TYPE
                        )
                    ) {
                        ShPerfC.perf(
                            arrayOf<Any?>(),
                            this,
                            perfEntry,
                            false,
                            14,
                            arrayOf<Class<*>>(),
                            Void.TYPE
                        )
                    } else {
                        // NONE only hides the view and leaves the previous content bound;
                        // showBanner sets it visible again.
                        this.visibility = GONE
                    }
                }
            }

            val iconSizeEntry = perfEntry
            if (iconSizeEntry == null || !(ShPerfB.perf(
                    arrayOf<Any?>(),
                    this,
                    iconSizeEntry,
                    false,
                    31,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                )[0] as Boolean)
            ) {
                val iconView: View = binding.ivBannerIcon
                val params: ConstraintLayout.LayoutParams =
                    iconView.layoutParams as ConstraintLayout.LayoutParams
                // The AI setting banner uses a 28dp icon and every other type uses 20dp; height is
                // set equal to width, so the icon stays square.
                params.width =
                    if (currentDisplayedBanner == BannerType.AI_SETTING_BANNER) {
                        DisplayHelper.instance.dpToPx(28)
                    } else {
                        DisplayHelper.instance.dpToPx(20)
                    }

                params.height = params.width
                iconView.layoutParams = params
            }
        }
    }

    /**
     * Every optional field falls back to a default: no icon hides the icon view, no text color
     * uses black54, no background uses the yellow banner color, and no action text hides the
     * setting link.
     */
    fun setData(config: BannerContent) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
                arrayOf<Any?>(config),
                this,
                perfEntry,
                false,
                20,
                arrayOf<Class<*>>(BannerContent::class.java),
                Void.TYPE
            )
        ) {
            ShPerfC.perf(
                arrayOf<Any?>(config),
                this,
                perfEntry,
                false,
                20,
                arrayOf<Class<*>>(BannerContent::class.java),
                Void.TYPE
            )
        } else {
            val text: CharSequence = config.text
            binding.tvContent.setText(text)
            val iconRes = config.iconRes
            if (iconRes == null) {
                binding.ivBannerIcon.visibility = GONE
            } else {
                binding.ivBannerIcon.visibility = VISIBLE
                binding.ivBannerIcon
                    .setImageResource(iconRes)
            }

            val textColor = config.textColor
            if (textColor != null) {
                binding.tvContent.setTextColor(textColor)
            } else {
                binding.tvContent.setTextColor(ResourceHelper.getColor(R.color.black54))
            }

            val backgroundRes = config.backgroundRes
            if (backgroundRes != null) {
                binding.rootView.setBackgroundResource(backgroundRes)
            } else {
                binding.rootView.setBackgroundColor(ResourceHelper.getColor(R.color.yellow_banner))
            }

            binding.ivClose.visibility = if (config.showCloseButton) VISIBLE else GONE
            val actionText = config.actionText
            if (actionText != null) {
                binding.tvViewSetting.visibility = VISIBLE
                binding.tvViewSetting.text = actionText
            } else {
                binding.tvViewSetting.visibility = GONE
            }
        }
    }

    fun setBannerListener(listener: BannerListener) {
        this.bannerListener = listener
    }

    enum class BannerType {
        CBC_BANNER,
        DUE_SOON_BANNER,
        NONE,
        RECALL_MESSAGES_BANNER,
        AI_SETTING_BANNER;

        companion object {
            @JvmField
            var perfEntry: IAFz3z? = null
        }
    }

    class BannerContent(
        val text: CharSequence,
        val iconRes: Int?,
        val showCloseButton: Boolean,
        val backgroundRes: Int? = null,
        val textColor: Int? = null,
        val actionText: CharSequence? = null
    ) {
        companion object {
            @JvmField
            var perfEntry: IAFz3z? = null
        }
    }

    interface BannerListener {
        fun onPrimaryAction()
        fun onDismiss()
    }

    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
