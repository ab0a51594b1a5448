package com.dalveren.app.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC
import com.dalveren.vn.R

class ChatbotBubbleView(context: Context, attrs: AttributeSet?) : CardView(context, attrs, 0) {
    val viewCache = mutableMapOf<Int, View?>()
    var chatbotActive = false
    /**
     * Only views that are found get cached, so a missing id is looked up again on each call.
     */
    fun findCachedView(id: Int): View? {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(id), this, perfEntry, false, 5, arrayOf<Class<*>>(Integer.TYPE), View::class.java)) return ShPerfC.perf(arrayOf<Any>(id), this, perfEntry, false, 5, arrayOf<Class<*>>(Integer.TYPE), View::class.java) as View?
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            } else {
                view = null
            }
        }
        return view
    }

    /**
     * Sets chatbotActive and swaps the image, button text, colours and background together, so the
     * view shows one consistent state.
     */
    fun bindActiveState() {
        if (ShPerfA.perf(arrayOf<Any>(), this, perfEntry, false, 9, arrayOf<Class<*>>(), Void.TYPE).on) return
        chatbotActive = true
        (findCachedView(R.id.chatbot_image) as AppCompatImageView).setImageResource(R.drawable.ic_chatbot_assistant_active)
        (findCachedView(R.id.action_button) as AppCompatTextView).text = com.ixtefen.android.appkit.tools.b.k(R.string.sp_chat_chatbot_toggle_pause)
        (findCachedView(R.id.action_button) as AppCompatTextView).setTextColor(ContextCompat.getColor(context, R.color.component_gray1))
        (findCachedView(R.id.action_button) as AppCompatTextView).setBackgroundResource(R.drawable.bg_round_chatbot_button_inactive)
        // The !! makes a layout without start_view fail here with a NullPointerException, while
        // the casts above throw when their views are missing.
        findCachedView(R.id.start_view)!!.setBackgroundResource(R.drawable.bg_chatbot_gradient_active)
    }

    fun setOnActionButtonClickListener(listener: View.OnClickListener) {
        if (perfEntry != null && ShPerfB.perf(arrayOf<Any>(listener), this, perfEntry, false, 10, arrayOf<Class<*>>(View.OnClickListener::class.java), Void.TYPE)[0] as Boolean) return
        (findCachedView(R.id.action_button) as AppCompatTextView).setOnClickListener(listener)
    }

    companion object {
        // When set, may take over the result of this class's methods.
        @JvmField
        var perfEntry: IAFz3z? = null
    }

    /**
     * The layout must be inflated before bindActiveState runs, because that method looks up child
     * views.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.chatbot_bubble_view, this, true)
        bindActiveState()
    }
}
