/*
 * Base for a page-part presenter: attachView must run before view is read. Every onShow runs
 * syncWithSwitch, so each subclass re-syncs its state whenever the screen shows again.
 */
package com.dalveren.app.biz.user.ui.auth2.util

import com.dalveren.app.commonbiz.baseui.ui.base.ViewLifecycle

/**
 * A presenter of one page part: its view is attached before use; in the screen's scope, it brings
 * its state in line with the part's switch each time the screen shows.
 */
abstract class AbstractViewPresenter<V : Any> : ViewLifecycle {
    /**
     * Reading this before attachView throws UninitializedPropertyAccessException.
     */
    lateinit var view: V

    fun attachView(view: V) {
        this.view = view
    }

    abstract fun syncWithSwitch()

    /**
     * Runs on every show, not only the first.
     */
    override fun onShow() = syncWithSwitch()

    override fun onHide() {}

    override fun onDestroy() {}
}
