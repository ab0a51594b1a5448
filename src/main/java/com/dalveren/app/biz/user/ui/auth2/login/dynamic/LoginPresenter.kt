/*
 * Extends the shared login presenter for DynamicLoginFragment with code sending and code login.
 * Both call AccountBackend directly, on the caller's thread, and a code login's answer is fed into
 * the same onAnswer path the password login uses. The MainScope lives as long as the presenter and
 * is cancelled in onDestroy.
 */
package com.dalveren.app.biz.user.ui.auth2.login.dynamic

import com.dalveren.app.biz.user.network.processors.login.AccountBackend
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * The dynamic relogin page's presenter: besides the password login, it sends a login code over the
 * channel picked and logs the account in with the code; its steps run in [scope] until the page goes.
 */
class LoginPresenter(view: DynamicLoginFragment) :
    com.dalveren.app.biz.user.ui.auth2.login.LoginPresenter<DynamicLoginFragment>(view) {
    @JvmField
    val scope: CoroutineScope = MainScope()

    fun getLaunchContext(): CoroutineContext = Dispatchers.Main

    fun sendLoginCode(account: String, channel: Int): AccountBackend.Answer = AccountBackend.sendLoginCode(account, channel)

    /** The code's login: a passed one becomes the session as a password login does, a refused one is handled alike; whether it passed. */
    fun loginWithCode(account: String, code: String): Boolean {
        // The account is recorded on loginRequest before the answer is handled, so onAnswer sees
        // the account this code belongs to.
        loginRequest.account = account
        loginView.showLoading()
        val answer = AccountBackend.loginWithCode(account, code)
        onAnswer(answer.response, answer.token)
        // errcode 0 means the code passed; onAnswer has already run either way.
        return answer.response.errcode == 0
    }

    /** The scan login (QR code) is not in the app: the page says the method is not available. */
    fun openScanSource() = loginView.onSystemError()

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
