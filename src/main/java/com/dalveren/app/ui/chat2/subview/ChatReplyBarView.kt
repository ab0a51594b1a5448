package com.dalveren.app.ui.chat2.subview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.helper.DimensHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.app.ui.chat2.ImageLoaderHolder
import com.dalveren.app.ui.chat2.messagefactory.QuoteInfoFactory
import com.dalveren.app.ui.chat2.utils.ChatQuoteUtils
import com.dalveren.app.util.QrMaskTransform
import com.dalveren.vn.R

class ChatReplyBarView : ConstraintLayout {
    var chatMessage: ChatMessage? = null

    var quoteMsg: Any? = null

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        inflate(context, R.layout.chat_reply_bar_view, this)
        findViewById<View>(R.id.iv_close).setOnClickListener {
            // Hiding through setVisibility also clears the bound message and quote.
            visibility = View.GONE
        }
        // Consumes taps so they don't fall through the bar to views behind it.
        setOnClickListener { }
    }

    @SuppressLint("SetTextI18n")
    fun bindQuoteMessage(chatMessage: ChatMessage, quoteMsg: Any) {
        this.chatMessage = chatMessage
        this.quoteMsg = quoteMsg

        ChatTracker.track(
            "impression",
            targetType = "replied_message_bar",
            data = ChatTracker.buildTrackingData(chatMessage)
        )

        // Tracking fires before this check, so an impression is logged even when no quote info
        // exists and the views keep their previous content.
        val info = QuoteInfoFactory.getQuoteInfo(chatMessage) ?: return
        val quoteColor = ChatQuoteUtils.getQuoteColor(info, context)
        findViewById<View>(R.id.line).setBackgroundColor(quoteColor)

        findViewById<AppCompatTextView>(R.id.tv_user_name).text = info.fromUserName
        findViewById<ImageView>(R.id.image).visibility =
            if (!info.imageUrl.isNullOrEmpty()) VISIBLE else GONE
        // Loads the thumbnail only when a URL is present; the play icon and QR mask below follow
        // the same visibility.
        if (findViewById<ImageView>(R.id.image).visibility == VISIBLE) {
            ImageLoaderHolder.getImageLoader().with(context).asBitmap().load(info.imageUrl)
                .override(DimensHelper.THUMBNAIL_SIZE, DimensHelper.THUMBNAIL_SIZE)
                .centerCrop().apply {
                    // The QR mask is applied both as a bitmap transform and as the overlay frame
                    // shown below.
                    if (info.isShowQrMaskLayer) {
                        transform(QrMaskTransform(context))
                    }
                }
                .into(findViewById(R.id.image))
        }
        findViewById<ImageView>(R.id.iv_video_play).visibility =
            if (findViewById<ImageView>(R.id.image).visibility == VISIBLE && info.isVideoThumb) VISIBLE else GONE
        findViewById<FrameLayout>(R.id.iv_qr_mask).visibility =
            if (findViewById<ImageView>(R.id.image).visibility == VISIBLE && info.isShowQrMaskLayer) VISIBLE else GONE

        findViewById<AppCompatTextView>(R.id.tv_content).text = info.desc
    }

    /**
     * Any non-visible state clears the stored message and quote, so a hidden bar never holds a
     * stale reply target.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != VISIBLE) {
            chatMessage = null
            quoteMsg = null
        }
    }
}
