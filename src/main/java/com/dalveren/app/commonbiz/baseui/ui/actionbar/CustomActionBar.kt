/*
 * Builder collects actions in the order added, keeps the same action twice if added twice, and
 * returns itself from addAction so calls chain.
 */
package com.dalveren.app.commonbiz.baseui.ui.actionbar

import android.view.View

/** The actions a screen puts on its action bar: each is a view with an id that runs onClick when tapped. */
object CustomActionBar {
    abstract class Action(val id: String, val view: View) {
        abstract fun onClick()
    }

    class Builder {
        val actions: MutableList<Action> = ArrayList()

        fun addAction(action: Action): Builder = apply { actions.add(action) }
    }
}
