/*
 * Starts a third-party sign-in for the page's activity and reports failures to registered
 * callbacks. The provider name is first stored as LoginSdk's loginMethod. LoginSuccessViewImpl
 * later reports it and then resets it. Results of the provider's screens must be passed to
 * onActivityResult. onDestroy drops the view and listeners, so later sign-ins do nothing.
 */
package com.dalveren.app.biz.user.ui.auth2.signuplogin.connect3rd

import android.content.Intent
import com.dalveren.app.biz.user.ui.auth2.AuthContract
import com.dalveren.app.biz.user.ui.auth2.flow.AuthFlow
import com.dalveren.app.biz.user.ui.auth2.flow.sharedhandler.BindPhoneOnSignUpHandler
import com.dalveren.app.biz.user.ui.auth2.landing.block.LoginSdk
import com.dalveren.app.biz.user.ui.auth2.whatsapp.helper.WhatsAppHelper
import com.dalveren.app.commonbiz.baseui.ui.base.ViewLifecycle

/**
 * Signs in with a third party's account (Google, Facebook, WhatsApp, Line, Apple) through that
 * party's sign-in SDK and tells the listeners how it went.
 */
class Connect3rdPartyPresenter : ViewLifecycle {
    var view: AuthContract? = null
    var flowSource: AuthFlow.FlowSource? = null
    var bindPhoneHandler: BindPhoneOnSignUpHandler? = null
    val listenerRegistry = ListenerRegistry()

    class ListenerRegistry {
        val listeners = ArrayList<Connect3rdCallback>()

        // A listener that is already present (by equals) is not added twice, so it hears each
        // error once.
        fun attach(listener: Connect3rdCallback) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }
    }

    fun takeView(view: AuthContract) {
        this.view = view
    }

    fun loginWithGoogle() = signIn("google")

    fun loginWithFacebook() = signIn("facebook")

    fun loginWithWhatsApp(isForSeller: Boolean, scene: WhatsAppHelper.Scene) = signIn("whatsapp")

    fun loginWithLine() = signIn("line")

    fun loginWithApple() = signIn("apple")

    private fun signIn(provider: String) {
        // With no view or activity, the call returns silently and no listener hears of it.
        val activity = view?.activity ?: return
        // Set before the sign-in starts, so a later success reports this provider, not the default
        // "password".
        LoginSdk.instance.loginMethod = provider
        // Only a failed start (ok false) reaches the listeners; success is not reported from here.
        ThirdPartySignIn.signIn(activity, provider) { ok ->
            if (!ok) listenerRegistry.listeners.forEach { it.onSystemError() }
        }
    }

    /** The SDK's sign-in screens answer here; a result not of a sign-in is left alone. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ThirdPartySignIn.onActivityResult(requestCode, resultCode, data)
    }

    override fun onShow() {}

    override fun onHide() {}

    /**
     * Clears both, so callbacks arriving after destroy reach no listener and new sign-ins return
     * early.
     */
    override fun onDestroy() {
        view = null
        listenerRegistry.listeners.clear()
    }
}
