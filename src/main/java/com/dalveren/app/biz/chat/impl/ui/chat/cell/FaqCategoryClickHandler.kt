/*
 * Acts as the click callback of a FAQ cell's category rows and keeps the open one in the view's
 * categoryHolder.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.cell

/**
 * Keeps one category of a FAQ cell open: the tapped category opens and the open one closes; a tap
 * on the open category closes it.
 */
class FaqCategoryClickHandler(private val view: FaqItemView) : (FaqItemView.FaqCategoryViewHolder) -> Unit {
    override fun invoke(holder: FaqItemView.FaqCategoryViewHolder) {
        val open = view.categoryHolder
        // With A open, a tap on B collapses A, expands B and stores B. A second tap on B collapses
        // it and leaves none stored. The comparison is by identity.
        open?.setExpanded(false)
        if (open === holder) {
            view.categoryHolder = null
        } else {
            holder.setExpanded(true)
            view.categoryHolder = holder
        }
    }
}
