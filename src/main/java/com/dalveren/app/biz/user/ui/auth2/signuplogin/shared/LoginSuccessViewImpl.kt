/*
 * Completes a login from the session's current user and token. The account store gets a login
 * record and the token. The login is reported with LoginSdk's method, and that method is then
 * reset. Unless skipCloseOnLogin is set, the page returns an OK result, opens the redirect path
 * and closes. onAuthSuccess stores the method and reuses this path.
 */
package com.dalveren.app.biz.user.ui.auth2.signuplogin.shared

import android.app.Activity
import android.content.Context
import com.dalveren.app.biz.user.api.data.store.UserAccountStore
import com.dalveren.app.biz.user.api.data.viewmodel.UserLoginData
import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.biz.user.api.tracking.user.MarketingTrackingSession
import com.dalveren.app.biz.user.ui.auth2.AuthContract
import com.dalveren.app.biz.user.ui.auth2.landing.block.LoginSdk
import com.dalveren.app.biz.user.ui.auth2.signuplogin.connect3rd.Connect3rdPartyPresenter
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker

/**
 * Ends a login on a login or sign-up page: the session's account and token are kept as the active
 * ones in the account store, the login is reported, and unless [skipCloseOnLogin] the page closes with an OK
 * result, opening the after-login path first.
 */
class LoginSuccessViewImpl(
    val fromSource: String?,
    val skipCloseOnLogin: Boolean,
    val expectedUserId: Long?,
    val connect3rdPartyPresenter: Connect3rdPartyPresenter,
    val marketingTrackingSession: MarketingTrackingSession,
    val userLoginStore: UserAccountStore,
    val context: Context,
    val onAuthContract: AuthContract,
) : LoginSuccessView {

    override fun onLoginSuccess(redirectPath: String?) {
        val session = UserSessionManager.instance
        val userId = session.userId
        // A different user than expected is only logged; the login still completes for the
        // session's user.
        if (expectedUserId != null && expectedUserId != userId) {
            BindPhoneTracker.logger.info("switch account: expected $expectedUserId, logged in $userId")
        }
        // With no session token, the account store is left untouched, but the login is still
        // tracked and the page still closes.
        session.token?.let {
            // The username comes from LoginSdk's loginId, and lastLogin is the current time in
            // milliseconds.
            userLoginStore.addLoginData(UserLoginData(userId = userId, username = LoginSdk.instance.loginId, token = it, lastLogin = System.currentTimeMillis()))
            userLoginStore.updateAccountToken(userId, it)
        }
        // With no recorded method, the login is reported as "password".
        marketingTrackingSession.trackLogin(userId, LoginSdk.instance.loginMethod ?: "password")
        // Resets after the method and loginId have been read above, so the next login does not
        // inherit them.
        LoginSdk.instance.reset()
        // The page stays open and no result is set.
        if (skipCloseOnLogin) return
        (context as? Activity)?.setResult(Activity.RESULT_OK)
        // Navigates before closePage, so the redirect target opens as the page goes.
        redirectPath?.let { onAuthContract.navigator.navigate(it) }
        onAuthContract.closePage()
    }

    override fun onAuthSuccess(userId: Long, method: String, isNewCreate: Boolean) {
        // Recorded so that onLoginSuccess reports this method. The user reported is the session's
        // user, and no redirect path is given.
        LoginSdk.instance.loginMethod = method
        onLoginSuccess()
    }
}
