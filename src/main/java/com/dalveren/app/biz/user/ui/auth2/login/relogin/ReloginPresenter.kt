/*
 * Adds to the shared login presenter a password login that first records itself on the view, so
 * the view can retry it.
 */
package com.dalveren.app.biz.user.ui.auth2.login.relogin

import com.dalveren.app.biz.user.ui.auth2.login.LoginPresenter

/** The relogin page's presenter: logs the last account in with its password. */
class ReloginPresenter(view: ReloginView) : LoginPresenter<ReloginView>(view) {
    fun loginWithPassword(loginId: String, password: String) {
        // Recorded before login is called, so the retry action has the credentials whatever the
        // outcome.
        loginView.onLoginSent(ReloginView.PendingLogin(loginId, password))
        login(loginId, password)
    }
}
