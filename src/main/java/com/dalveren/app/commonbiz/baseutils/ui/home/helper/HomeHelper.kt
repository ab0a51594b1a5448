/*
 * Reads login state through AppContext's user kit; a missing user manager or no current user gives
 * false.
 */
package com.dalveren.app.commonbiz.baseutils.ui.home.helper

import com.dalveren.app.commonbiz.baseutils.common.AppContext

/**
 * What React pages read of the home screen: whether the user is logged in.
 */
class HomeHelper {
    fun isLoggedIn(): Boolean = AppContext.getUserInfoKit().provideUserInfo()?.isLoggedIn == true
}
