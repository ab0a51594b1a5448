/*
 * Draws the body that every return/refund card shares, inflated once into this vertical
 * LinearLayout and refilled by bindViewModel for each message as views are reused. Taps reach
 * whichever ClickListener is set at tap time: the order row's listener is attached once in init
 * and the button listeners on each bind, and both read clickListener only when fired.
 */
package com.dalveren.plugins.chat.returnrefund.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.tools.DisplayHelper
import com.dalveren.core.context.CoreContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel.ChatBotRRViewModel
import com.dalveren.vn.R

/**
 * The return/refund cards' body: the title, the order (its image and title; hidden when the card
 * has none) and one row per button. Taps on the order and on enabled buttons go to the listener.
 */
@SuppressLint("ViewConstructor")
class RRCardView(context: Context, private val coreContext: CoreContext) : LinearLayout(context) {

    interface ClickListener {
        fun onCardClick()

        fun onOperationButtonClick(buttonId: Int)
    }

    private var clickListener: ClickListener? = null
    private val titleText: TextView
    private val orderInfo: View
    private val orderImage: ImageView
    private val orderTitle: TextView
    private val buttonContainer: LinearLayout

    init {
        orientation = VERTICAL
        // Inflates straight into this layout, which must happen before the findViewById calls
        // below, or they return null.
        LayoutInflater.from(context).inflate(R.layout.rr_card_view, this, true)
        titleText = findViewById(R.id.rr_card_title)
        orderInfo = findViewById(R.id.rr_order_info)
        orderImage = findViewById(R.id.rr_order_image)
        orderTitle = findViewById(R.id.rr_order_title)
        buttonContainer = findViewById(R.id.rr_button_container)
        // Attached once here, not on each bind: the lambda reads clickListener when tapped, so a
        // listener set later, or cleared to null, still applies.
        orderInfo.setOnClickListener { clickListener?.onCardClick() }
    }

    fun setClickListener(listener: ClickListener?) {
        clickListener = listener
    }

    fun bindViewModel(viewModel: ChatBotRRViewModel) {
        titleText.text = viewModel.titleText
        val order = viewModel.orderInfoViewModel
        // With no order, the row is hidden and the image is not reloaded, so a tap on it cannot
        // fire onCardClick.
        orderInfo.visibility = if (order == null) View.GONE else View.VISIBLE
        if (order != null) {
            orderTitle.text = order.orderTitle
            ImageLoaderManager.with(coreContext)
                .with(context)
                .load(order.imageUrl)
                .placeholder(R.drawable.ic_product_placeholder)
                .centerCrop()
                .override(imageSize, imageSize)
                .into(orderImage)
        }
        // The view is rebound for other messages, so the previous message's rows are removed
        // first, or the buttons would pile up.
        buttonContainer.removeAllViews()
        for (button in viewModel.operationButtons) {
            val row = TextView(context)
            row.text = button.text
            row.gravity = Gravity.CENTER
            row.setPadding(0, DisplayHelper.instance.dpToPx(8), 0, DisplayHelper.instance.dpToPx(8))
            // A disabled row does not fire its click listener, so only enabled buttons reach
            // onOperationButtonClick; the colour below marks the state.
            row.isEnabled = button.isEnabled
            row.setTextColor(ContextCompat.getColor(context, if (button.isEnabled) R.color.gray_87 else R.color.rr_button_disabled))
            row.setOnClickListener { clickListener?.onOperationButtonClick(button.buttonId) }
            buttonContainer.addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    companion object {
        /** The order image's side: a 56dp square, as the preload asks for it. */
        val imageSize = DisplayHelper.instance.dpToPx(56)
    }
}
