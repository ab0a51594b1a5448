/*
 * Routes a tap on a header row to the category's click callback, passing the holder the listener
 * was made for.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.cell

import android.view.View

/** A tap on a FAQ category's header row: hands the category to its holder's click listener. */
class FaqCategoryToggleListener(private val holder: FaqItemView.FaqCategoryViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If no callback is set, the tap is ignored.
        holder.clickListener?.invoke(holder)
    }
}
