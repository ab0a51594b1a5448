/*
 * Reads the home activity through HomeActivityWeakReference on every call, giving null whenever it
 * holds no activity.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils

import com.dalveren.app.biz.home.ui.home.handler.HomeTabHandler
import com.dalveren.app.biz.home.ui.home.native_home.HomeActivityWeakReference

/** The tab handler of the home screen that is open, null when none is. */
class HomeTabHandlerProvider : () -> HomeTabHandler? {
    override fun invoke(): HomeTabHandler? = HomeActivityWeakReference.getActivity()?.homeTabHandler
}
