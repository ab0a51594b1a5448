/*
 * Keeps the shown feedback layer and its item's tracking data in one process-wide slot: showMenu
 * fills the slot and makes the layer and its menu visible, hideMenu hides them and empties it, and
 * isMenuShowing only tests the slot.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import org.json.JSONObject

/**
 * The feed item's feedback menu: one at a time is shown, over the item's feedback layer
 * ("dd_user_feedback", with its menu "dd_user_feedback_menu"); the item's tracking data is kept with it.
 */
object UserFeedbackMenuManager {
    private var feedbackView: ViewBase? = null

    /** The tracking data of the item whose menu is shown; null when none is. */
    var itemUbt: JSONObject? = null
        private set

    fun isMenuShowing(): Boolean = feedbackView != null

    /** Shows the feedback layer and its menu of the item in [recyclerView]. */
    fun showMenu(recyclerView: RecyclerView?, feedback: ViewBase, ubt: JSONObject) {
        // The layer stays referenced here until hideMenu runs, so isMenuShowing stays true until
        // then.
        feedbackView = feedback
        itemUbt = ubt
        setShown(feedback, true)
        // When the layer has no child of that name, only the layer itself is shown.
        feedback.findViewBaseByName("dd_user_feedback_menu")?.let { setShown(it, true) }
    }

    /** Hides the menu shown, if any. */
    fun hideMenu() {
        feedbackView?.let { feedback ->
            setShown(feedback, false)
            feedback.findViewBaseByName("dd_user_feedback_menu")?.let { setShown(it, false) }
        }
        // Cleared even when nothing was shown, so a second hideMenu does nothing.
        feedbackView = null
        itemUbt = null
    }

    private fun setShown(view: ViewBase, shown: Boolean) {
        // The virtual view shows or hides its native view with it.
        view.visibility = if (shown) ViewBase.VISIBLE else ViewBase.GONE
    }
}
