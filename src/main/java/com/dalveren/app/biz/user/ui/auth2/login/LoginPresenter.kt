package com.dalveren.app.biz.user.ui.auth2.login

import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.biz.user.api.network.processors.login.usecase.LoginResponse
import com.dalveren.app.biz.user.api.ui.auth.login.LoginEvent
import com.dalveren.app.biz.user.network.processors.login.AccountBackend
import com.dalveren.app.biz.user.ui.auth2.landing.block.LoginSdk
import com.dalveren.app.biz.user.ui.auth2.tracking.LoginSignupTracker
import com.dalveren.app.commonbiz.baseui.ui.base.ViewLifecycle
import com.dalveren.app.commonbiz.baseui.util.ToastUtils
import com.dalveren.protocol.action.ResponseCommon
import com.ixtefen.android.appkit.eventbus.EventBus

/**
 * The login page's presenter: sends the page's login request to the account back end; a login that
 * passes becomes the user session and is posted as the login event, which the page's event
 * registrar (and every login listener) hears; a refused one is shown on the page as a toast.
 */
open class LoginPresenter<V : BaseLoginView>(val loginView: V) : ViewLifecycle {
    val loginRequest = LoginRequest()
    private val eventRegistrar = LoginEventRegistrar(this).also { it.register() }

    /** Set while a page waits behind this login. */
    val loginNavigation: LoginNavigation?
        get() = if (LoginRedirectHelper.instance.hasRedirect()) LoginNavigation() else null

    /** The account and password the next login sends; a sign-up page creates the account instead. */
    inner class LoginRequest {
        var account: String = ""
        var password: String = ""
        var signUp: Boolean = false

        fun execute() {
            loginView.showLoading()
            val answer = if (signUp) AccountBackend.signUp(account, password) else AccountBackend.login(account, password)
            onAnswer(answer.response, answer.token)
        }
    }

    fun login(account: String, password: String) {
        loginRequest.account = account
        loginRequest.password = password
        loginRequest.execute()
    }

    protected open fun onAnswer(response: ResponseCommon, token: String?) {
        val userId = response.userid
        if (response.errcode != 0 || userId == null || token == null) {
            val message = response.err_message ?: ""
            loginView.hideLoading()
            LoginSignupTracker.trackError(response.errcode, "login_failed", message, loginView.getFromSource(), loginView.getPageTrackParam(), "account")
            ToastUtils.show(message)
            return
        }
        LoginSdk.instance.loginId = loginRequest.account
        UserSessionManager.instance.userId = userId
        UserSessionManager.instance.token = token
        EventBus.post("NEW_LOGIN_PRE_POST_AUTH", LoginEvent(LoginResponse(userId, true, false)), EventBus.BusType.NETWORK_BUS)
    }

    override fun onShow() {}

    override fun onHide() {}

    override fun onDestroy() = eventRegistrar.unregister()
}
