/*
 * Defers a page part's layout until first use; subclasses must call ensureInflated before touching
 * rootView.
 */
package com.dalveren.app.biz.user.ui.auth2.signup2.stub

import android.view.View
import android.view.ViewStub

/**
 * A part of a sign-up or login page held in a [ViewStub]: the layout is inflated on first use
 * ([ensureInflated]), then its views are bound once.
 */
abstract class AbstractStub(val stub: ViewStub) {
    /** The inflated layout; null until the stub is first used. */
    var rootView: View? = null

    fun ensureInflated() {
        // Repeat calls stop here, so ViewStub.inflate, allowed only once, and bindViews each run
        // at most once.
        if (rootView != null) return
        rootView = stub.inflate()
        bindViews()
    }

    /** Looks up and sets up the views of the inflated [rootView]. */
    abstract fun bindViews()
}
