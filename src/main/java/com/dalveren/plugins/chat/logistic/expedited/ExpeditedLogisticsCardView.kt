package com.dalveren.plugins.chat.logistic.expedited

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import com.amulyakhare.textie.f
import com.ixtefen.android.appkit.tools.AppResources
import com.dalveren.core.context.CoreContext
import com.dalveren.plugins.chat.ChatAgentResolver
import com.dalveren.plugins.chat.databinding.LogisticsInfoViewBinding
import com.dalveren.plugins.chat.logistic.LogisticsCardHelper
import com.dalveren.plugins.chat.logistic.LogisticsCardView
import com.dalveren.plugins.chat.utils.TimeFormatUtils
import com.dalveren.plugins.chat.utils.TrackingInfoUtils
import com.dalveren.plugins.chat.utils.TrackingPrefixSpan
import com.dalveren.protocol.shop.chat.genericmsg.ChatExpeditedLogisticsCardInfo
import com.dalveren.protocol.shop.chat.genericmsg.LogisticsMilestoneGroup
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatMessageRegistry
import com.dalveren.sdk.modules.chat.callback.ChatRoomListener
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.vn.R
import com.squareup.wire.Message

@SuppressLint("ViewConstructor")
class ExpeditedLogisticsCardView(
    context: Context,
    val appContext: CoreContext,
) :
    LogisticsCardView(context, R.layout.msg_logistics_card_body_view) {

    // Handler registered for message type 1092, used for the order action
    val orderActionCallback =
        ChatMessageRegistry.INSTANCE.getHandler(1092) as? ChatRoomListener
    /**
     * Null when the layout has no logistics info view; every use below goes through a safe call,
     * so binding then does nothing.
     */
    val logisticsBinding = logisticsInfoView?.let { LogisticsInfoViewBinding.bind(it) }

    override fun bindData(chatMessage: ChatMessage2, info: Message, previewInfo: Any?) {
        val expeditedLogisticsCardInfo = info as ChatExpeditedLogisticsCardInfo
        // Cards without common_info stop here, before the base class binds anything, so the view
        // keeps its previous content.
        commonInfo = expeditedLogisticsCardInfo.common_info ?: return
        super.bindData(chatMessage, expeditedLogisticsCardInfo, previewInfo)

        // The product image is loaded only on the sender's side.
        if (isSender) loadProductImage(appContext)
    }

    override fun bindSdkMessage(chatMessage: ChatMessage2) {
        logisticsBinding?.let { logisticsInfoViewBinding ->
            val hasTrackingInfo =
                (data as ChatExpeditedLogisticsCardInfo).logistics_tracking_info?.run { TrackingInfoUtils.isTrackingAvailable(this) } ?: false
            logisticsInfoViewBinding.run {
                // The placeholder layout and the tracking widgets are mutually exclusive: exactly
                // one group is visible for any value of hasTrackingInfo.
                layoutTracking.visibility = (!hasTrackingInfo).run { if (this) View.VISIBLE else View.GONE }

                trackingDetailContainer.visibility = hasTrackingInfo.run { if (this) View.VISIBLE else View.GONE }
                trackingInfoView.visibility = hasTrackingInfo.run { if (this) View.VISIBLE else View.GONE }
                trackingTimeView.visibility = hasTrackingInfo.run { if (this) View.VISIBLE else View.GONE }

                if (hasTrackingInfo) {
                    val trackingInfo = (data as ChatExpeditedLogisticsCardInfo).logistics_tracking_info
                    val milestonePrefixText =
                        when (trackingInfo?.milestone) {
                            LogisticsMilestoneGroup.PROCESSING_FOR_OVERSEAS_SHIPMENT.value -> AppResources.getString(R.string.sp_processing_for_overseas_shipment)
                            LogisticsMilestoneGroup.IN_TRANSIT_TO_DESTINATION_COUNTRY.value -> AppResources.getFormattedString(R.string.sp_in_transit_to, ChatAgentResolver.getCountryName(ChatAgentResolver.getCountryCode()))
                            LogisticsMilestoneGroup.ARRIVED_AT_DESTINATION_COUNTRY.value -> AppResources.getFormattedString(R.string.sp_arrived_at, ChatAgentResolver.getCountryName(ChatAgentResolver.getCountryCode()))
                            LogisticsMilestoneGroup.IN_TRANSIT.value -> AppResources.getString(R.string.sp_in_transit)
                            else -> ""
                        }
                    // If latest_tracking_info is null, the literal text "null" is shown after the
                    // prefix.
                    val text =
                        "${milestonePrefixText ?: ""} ${trackingInfo?.latest_tracking_info}"
                    val spanBuilder = SpannableStringBuilder(text)
                    // The span styles only the milestone prefix, from index 0 to its length; for
                    // example a 10-character prefix styles characters 0 to 9 and leaves the
                    // following space and details plain.
                    spanBuilder.setSpan(
                        TrackingPrefixSpan(context),
                        0,
                        milestonePrefixText?.length ?: "".length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    trackingInfoView.text = SpannableString(spanBuilder)

                    // A missing timestamp sets the text to null, which clears the view.
                    trackingTimeView.text =
                        (data as ChatExpeditedLogisticsCardInfo).logistics_tracking_info?.latest_tracking_time?.let {
                            TimeFormatUtils.formatTime(it)
                        }
                }
            }
        }
    }

    public override fun bindContent() {
        // The shop image and delivery icon are shown only to the sender, matching the actions that
        // are shown only to the receiver.
        rootBinding.idShopImage.visibility = if (isSender) View.VISIBLE else View.GONE
        logisticsBinding?.let {
            it.deliveryIcon?.visibility = if (!isSender) View.GONE else View.VISIBLE
        }
        secondActionButton.run {
            setBackgroundResource(R.drawable.bg_biz_chat_action_button_bordered)
            text = context.getString(R.string.sp_view_progress)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.chat_black87,
                ),
            )
        }
        firstActionButton.setText(R.string.sp_request_refund)
    }

    override fun onFirstActionClicked() {
        // Read-only messages ignore the refund action.
        if (sdkMessage?.isReadOnly == true) return
        // A missing order id returns early without calling the listener; a non-numeric order id
        // throws in toLong().
        orderActionCallback?.onRoomChanged((data as ChatExpeditedLogisticsCardInfo).common_info?.order_id?.toLong() ?: return)
    }

    override fun onSecondActionClicked() {
        // The base click handling runs before the read-only check, so it happens even for
        // read-only messages.
        super.onSecondActionClicked()
        if (sdkMessage?.isReadOnly == true) return
        // A missing enquiry id stops navigation; the id must be numeric for toLong() to succeed.
        val caseId = ((data as ChatExpeditedLogisticsCardInfo).enquiry_info?.enquiry_id ?: return).toLong()
        val path =
            NavigationPath.of(
                "rn/@shopee-rn/case-tracking/DETAIL?caseId=$caseId",
            )
        // The cast requires the view's context to be an Activity.
        ShopeeSdk.getInstance().navigator.navigate(context as Activity, path)
    }

    override fun getTitleStyle(): f? =
        LogisticsCardHelper.buildTitle(context, isSender, commonInfo, (data as ChatExpeditedLogisticsCardInfo).logistics_tracking_info)?.first

    override fun hasPrimaryAction(): Boolean {
        // The refund button appears only for the receiver and only when the card's rr_button flag
        // is set.
        return !isSender && (data as ChatExpeditedLogisticsCardInfo).rr_button
    }

    override fun hasSecondaryAction(): Boolean = !isSender
}
