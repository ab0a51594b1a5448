/*
 * Gives every auth screen a navigator and an action bar built once in onCreateUI. The title and
 * actions come from hooks a subclass overrides, and each hook defaults to no title, no help and no
 * extra actions. The navigator exists before the base creation runs.
 */
package com.dalveren.app.biz.user.ui.auth2

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.dalveren.app.commonbiz.baseui.ui.actionbar.CustomActionBar
import com.dalveren.app.commonbiz.baseui.ui.base.BaseActionActivity
import com.dalveren.app.commonbiz.baseutils.util.Navigator
import com.dalveren.plugins.accountfacade.helpcenter.HelpCenterType
import com.dalveren.vn.R

/**
 * The auth screens' base: the action bar shows the screen's title, a help action when the screen
 * shows the help center, and the actions the screen adds in setupActionBar.
 */
abstract class BaseAuthActivity : BaseActionActivity() {
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so anything the base creation calls already finds it; a read
        // before this assignment throws, as the field is lateinit.
        navigator = Navigator(this)
        super.onCreate(savedInstanceState)
    }

    open fun getActionBarTitle(): String = ""

    /** Whether the screen handles back itself. */
    open fun shouldInterceptBack(): Boolean = true

    open fun shouldShowHelpCenter(): Boolean = false

    open fun getHelpCenterType(): HelpCenterType = HelpCenterType.LOGIN

    open fun trackHelpClick() {}

    open fun getScreenName(): String = javaClass.simpleName

    open fun getFromSource(): String? = null

    open fun setupActionBar(builderCustom: CustomActionBar.Builder?) {}

    override fun onCreateUI(savedInstanceState: Bundle?) {
        super.onCreateUI(savedInstanceState)
        // Assumes the action bar is a ViewGroup whose first child, when it is a TextView, shows
        // the title; actions are appended after the existing children.
        val bar = actionBar() as ViewGroup
        (bar.getChildAt(0) as? TextView)?.text = getActionBarTitle()
        val builder = CustomActionBar.Builder()
        // The help action is added before setupActionBar runs, so it comes first, ahead of the
        // screen's own actions.
        if (shouldShowHelpCenter()) {
            builder.addAction(HelpAction(TextView(this).apply { setText(R.string.sp_help) }))
        }
        setupActionBar(builder)
        for (action in builder.actions) {
            // Each action's view is tagged with its id and sends clicks to the action's onClick;
            // the help action's view, for example, gets the tag "ACTION_HELP".
            action.view.tag = action.id
            action.view.setOnClickListener { action.onClick() }
            bar.addView(action.view)
        }
    }

    private inner class HelpAction(view: TextView) : CustomActionBar.Action("ACTION_HELP", view) {
        override fun onClick() {
            trackHelpClick()
            // The help center is opened by the enum constant's name, which is LOGIN unless the
            // screen overrides getHelpCenterType.
            navigator.openHelpCenter(getHelpCenterType().name)
        }
    }
}
