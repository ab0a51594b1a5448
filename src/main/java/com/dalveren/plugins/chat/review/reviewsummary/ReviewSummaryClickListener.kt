package com.dalveren.plugins.chat.review.reviewsummary

import android.app.Activity
import android.content.Context
import android.view.View
import com.dalveren.android.pluginchat.ui.setting.shopsetting.ParamMapBuilder
import com.dalveren.plugins.chat.common.ChatTrackingHelper
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.sdk.modules.ui.navigator.options.PushOption

class ReviewSummaryClickListener(
    val item: ReviewSummaryItemView,
    val context: Context,
) : View.OnClickListener {
    /**
     * Does nothing when the card has no message id or shop id, so neither navigation nor tracking
     * happens.
     */
    override fun onClick(view: View) {
        val messageId = item.card?.meta_info?.message_id
        val shopId = item.card?.meta_info?.shop_id
        if (messageId == null || shopId == null) {
            return
        }
        // Assumes the view's context is an Activity; any other context throws a ClassCastException
        // here.
        val activity = context as Activity
        // An absent buyer id is sent as an empty string instead of stopping the click.
        val buyerId = item.card?.meta_info?.buyer_id ?: ""
        val options = PushOption(3, 0)
        val params = ParamMapBuilder.create("messageId", messageId, "fromSource", "chatbot")
        params.addProperty("enterType", 3.toString())
        params.addProperty("shopId", shopId)
        params.addProperty("buyerId", buyerId)
        val navPath = NavigationPath.fromPath(
            "@shopee-rn/rating/PRODUCT_RATING_DRAWER",
        )
        ShopeeSdk.getInstance().navigator.push(activity, navPath, params, options)
        // Called right after the push so that this navigation runs without a transition animation.
        activity.overridePendingTransition(0, 0)
        // Click tracking is sent only when the item has a message; navigation has already happened
        // either way.
        item.message?.let { msg ->
            val ctx = item.getSessionData()?.trackingContext
            val position = "review_summary"
            val sessionInfo = item.getSessionData()?.sessionInfo
            // The ref is set only inside the mini chat window, and the window name falls back to
            // "chat_window" when there is no session.
            val ref = if (sessionInfo != null && sessionInfo.windowType == "app_minichat_window") {
                "review_summary"
            } else {
                null
            }
            val window = sessionInfo?.windowType ?: "chat_window"
            ChatTrackingHelper.trackClick(
                position,
                ref,
                window,
                ChatTrackingHelper.buildTrackingParams(msg, ctx),
            )
        }
    }
}
