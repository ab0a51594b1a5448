/*
 * Owns only a FrameLayout whose id marks where the child page lives. page looks the child up by
 * that id on every access instead of holding it, so it stays right after the fragment manager
 * restores children. hasRendered starts false, and setHasRendered can only turn it on.
 */
package com.dalveren.app.commonbiz.drawer.impl.react

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The drawer screen's React container: holds the page's [ReactDrawerFragment] (given the same
 * arguments, the page's "extra_data"), learns when the page has rendered, and takes the drawer's
 * back presses, which close the drawer.
 */
class ReactDrawerWrapper : androidx.fragment.app.Fragment() {

    var hasRendered = false
        private set

    fun setHasRendered() {
        hasRendered = true
    }

    val page: ReactDrawerFragment?
        get() = childFragmentManager.findFragmentById(R_ID_PAGE) as? ReactDrawerFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { it.id = R_ID_PAGE }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager has already restored the page, so this check stops a
        // second one being added. The page receives the wrapper's own arguments Bundle.
        if (page == null) {
            childFragmentManager.beginTransaction()
                .add(R_ID_PAGE, ReactDrawerFragment().also { it.arguments = arguments })
                .commitNow()
        }
    }

    fun onBackPressed() {
        activity?.finish()
    }

    private companion object {
        const val R_ID_PAGE = 0x0d0a0002
    }
}
