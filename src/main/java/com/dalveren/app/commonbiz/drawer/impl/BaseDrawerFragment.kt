/*
 * Nothing here has a body, so every behaviour lives in the subclass, including what a dismiss or a
 * drag does to the page. getPageTracking is nullable, so a page may have no tracking at all.
 */
package com.dalveren.app.commonbiz.drawer.impl

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dalveren.app.commonbiz.baseui.ui.base.PageInfo
import com.dalveren.luban.common.utils.page.PageTracking

/**
 * A page shown in the drawer screen: it names itself for tracking, takes the screen's activity
 * results and tells its page when the drawer is dismissed or dragged.
 */
abstract class BaseDrawerFragment : Fragment() {

    abstract val pageInfo: PageInfo

    abstract fun getTrackingName(): String

    /**
     * Nullable: a page that returns null is simply not tracked through this object.
     */
    abstract fun getPageTracking(): PageTracking?

    abstract fun forwardActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun emitDismissEvent()

    abstract fun emitDragEvent()
}
