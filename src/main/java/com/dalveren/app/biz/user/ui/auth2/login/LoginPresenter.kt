/*
 * The presenter registers its event registrar and login event handler when it is created and
 * unregisters them in onDestroy, so every presenter must be destroyed. login stores the account
 * and password and runs the request on the calling thread. onAnswer either records the session and
 * posts the success event, or routes the failure. currentFlow supplies the tracking data and a
 * login method derived from the account text.
 */
package com.dalveren.app.biz.user.ui.auth2.login

import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.biz.user.api.network.processors.login.usecase.LoginResponse
import com.dalveren.app.biz.user.api.ui.auth.login.LoginEvent
import com.dalveren.app.biz.user.network.processors.login.AccountBackend
import com.dalveren.app.biz.user.network.processors.login.usecase.NewLoginData
import com.dalveren.app.biz.user.network.processors.login.usecase.NewLoginDataObservable
import com.dalveren.app.biz.user.ui.auth2.flow.base.AuthFlow
import com.dalveren.app.biz.user.ui.auth2.flow.sharedhandler.LoginEventHandler
import com.dalveren.app.biz.user.ui.auth2.flow.sharedhandler.LoginFlowHandler
import com.dalveren.app.biz.user.ui.auth2.flow.tracking.AuthFlowTracker
import com.dalveren.app.biz.user.ui.auth2.flow.tracking.FlowTrackingInfo
import com.dalveren.app.biz.user.ui.auth2.landing.block.LoginSdk
import com.dalveren.app.biz.user.ui.auth2.tracking.LoginSignupTracker
import com.dalveren.app.biz.user.user.handler.OpenPostSignupRunnable
import com.dalveren.app.biz.user.user.handler.QuickSignupRedirectSession
import com.dalveren.app.commonbiz.baseui.ui.base.ViewLifecycle
import com.dalveren.app.commonbiz.baseui.util.ToastUtils
import com.dalveren.app.network.processors.data.NetworkResponse
import com.dalveren.protocol.action.ResponseCommon
import com.ixtefen.android.appkit.eventbus.EventBus

/**
 * The login page's presenter: sends the page's login request to the account back end; a login that
 * passes becomes the user session and is posted as the login event, which the page's event
 * registrar (and every login listener) hears; a refused login is posted as the login failure, which
 * the page's login event handler hands back to [handle] (a refused sign-up goes there at once): it is
 * tracked and shown on the page as a toast.
 */
open class LoginPresenter<V : BaseLoginView>(val loginView: V) : ViewLifecycle, LoginFlowHandler {
    val loginRequest = LoginRequest()
    /**
     * Both objects are registered in the constructor with this presenter, before any login can
     * run.
     */
    private val eventRegistrar = LoginEventRegistrar(this).also { it.register() }
    private val eventHandler = LoginEventHandler(this).also { it.register() }

    /** The page's account flow: the account logs in as a phone number, an email or a user name. */
    override val currentFlow: AuthFlow by lazy {
        object : AuthFlow(FlowTrackingInfo(loginView.getPageTrackParam())) {
            override val loginMethod: String?
                get() = loginRequest.account.let {
                    when {
                        it.isEmpty() -> null
                        it.all(Char::isDigit) -> "phone"
                        it.contains('@') -> "email"
                        else -> "username"
                    }
                }
        }
    }

    /** Set while a page waits behind this login. */
    val loginNavigation: LoginNavigation?
        get() = if (LoginRedirectHelper.instance.hasRedirect()) LoginNavigation() else null

    /** The account and password the next login sends; a sign-up page creates the account instead. */
    inner class LoginRequest {
        var account: String = ""
        var password: String = ""
        /**
         * Chooses the back-end call and, on failure, whether the response goes to handle at once
         * or is posted as LOGIN_FAIL.
         */
        var signUp: Boolean = false

        fun execute() {
            loginView.showLoading()
            // The back-end call runs on the calling thread, and its response and token go straight
            // to onAnswer.
            val answer = if (signUp) AccountBackend.signUp(account, password) else AccountBackend.login(account, password)
            onAnswer(answer.response, answer.token)
        }
    }

    fun login(account: String, password: String) {
        // Overwrites any earlier account, so currentFlow's login method follows the latest one.
        loginRequest.account = account
        loginRequest.password = password
        loginRequest.execute()
    }

    protected open fun onAnswer(response: ResponseCommon, token: String?) {
        val userId = response.userid
        // A login passes only with error code 0, a user id and a token; if any one is missing, it
        // takes the failure path even with code 0.
        if (response.errcode != 0 || userId == null || token == null) {
            if (loginRequest.signUp) handle(response) else EventBus.post("LOGIN_FAIL", NetworkResponse(response), EventBus.BusType.NETWORK_BUS)
            return
        }
        // The session is set before the new-login record and the event are sent, so listeners of
        // either already find the user id and token.
        LoginSdk.instance.loginId = loginRequest.account
        UserSessionManager.instance.userId = userId
        UserSessionManager.instance.token = token
        // is_new_create is nullable: only true marks the account as new, and null counts as false.
        NewLoginDataObservable.onNewLogin(NewLoginData(userId, response.is_new_create == true, null))
        if (loginRequest.signUp) {
            // A quick sign-up's pending redirect: the new account's target route opens after the sign-up.
            QuickSignupRedirectSession.current?.isNewAccountCreated = response.is_new_create == true
            // Runs on this thread with the page's activity, before the login event is posted.
            OpenPostSignupRunnable(loginView.activity, loginView).run()
        }
        EventBus.post("NEW_LOGIN_PRE_POST_AUTH", LoginEvent(LoginResponse(userId, true, false)), EventBus.BusType.NETWORK_BUS)
    }

    override fun handle(response: ResponseCommon) {
        // A missing message becomes an empty toast and an empty tracked message.
        val message = response.err_message ?: ""
        loginView.hideLoading()
        // Each failure is tracked twice: once as a page error with the "account" method label, and
        // once as a sign-up or login flow failure.
        LoginSignupTracker.trackError(response.errcode, "login_failed", message, loginView.getFromSource(), loginView.getPageTrackParam(), "account")
        // currentFlow is lazy, so the first failure may be where it is built.
        val trackingData = currentFlow.trackingHolder.trackingData
        if (loginRequest.signUp) {
            AuthFlowTracker.trackSignUpFail(trackingData, response.errcode, currentFlow.signUpMethod)
        } else {
            AuthFlowTracker.trackLoginFail(trackingData, response.errcode, currentFlow.loginMethod)
        }
        ToastUtils.show(message)
    }

    /**
     * Showing or hiding the page changes nothing here.
     */
    override fun onShow() {}

    override fun onHide() {}

    override fun onDestroy() {
        // Undoes the two registrations made in the constructor.
        eventRegistrar.unregister()
        eventHandler.unregister()
    }
}
