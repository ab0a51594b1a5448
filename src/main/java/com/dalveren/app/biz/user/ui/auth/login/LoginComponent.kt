/*
 * Fills a login screen's and a login view's fields from the user app component, creating new
 * instances where none are shared. The screen is injected first and then its view. That order lets
 * the view take the screen's navigator and the same remote-config manager.
 */
package com.dalveren.app.biz.user.ui.auth.login

import com.dalveren.app.biz.user.api.tracking.user.MarketingTrackingSession
import com.dalveren.app.biz.user.dagger.UserAppComponent
import com.dalveren.app.biz.user.ui.auth2.login.BaseLoginActivity
import com.dalveren.app.biz.user.ui.auth2.login.BaseLoginView
import com.dalveren.app.biz.user.ui.auth2.signuplogin.connect3rd.Connect3rdPartyPresenter
import com.dalveren.app.commonbiz.baseui.ui.common.ProgressView
import com.dalveren.app.commonbiz.baseui.util.ScopeManager

/** The login screens' component over the user component: it injects a login screen and its view. */
class LoginComponent(private val user: UserAppComponent) {
    fun inject(activity: BaseLoginActivity) {
        activity.featureToggleManager = user.remoteConfigManager()
    }

    /**
     * Each call makes a new scope, progress view, marketing session and 3rd-party presenter, so
     * injecting one view twice replaces them. It reads activity.navigator, so the activity's
     * navigator must be set before this call.
     */
    fun inject(view: BaseLoginView, activity: BaseLoginActivity) {
        view.scope = ScopeManager()
        view.activity = activity
        view.navigator = activity.navigator
        view.progress = ProgressView(activity)
        view.featureToggleManager = user.remoteConfigManager()
        view.deviceStore = user.deviceStore()
        view.userInfo = user.userInfo()
        view.marketingTrackingSession = MarketingTrackingSession()
        view.userLoginStore = user.accountStore
        view.connect3rdPartyPresenter = Connect3rdPartyPresenter()
    }
}
