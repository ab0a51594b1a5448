package com.dalveren.app.biz.user.ui.auth2.login

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventRegistrar
import com.dalveren.app.biz.user.api.ui.auth.login.LoginEvent
import com.dalveren.app.biz.user.ui.auth2.signuplogin.shared.LoginSuccessHelper
import com.dalveren.protocol.action.ResponseCommon

class LoginEventRegistrar(val presenter: LoginPresenter<*>) : EventRegistrar {

        val preLoginAuthListener = EventHandler {
            val loginEvent = it.data as LoginEvent?
            presenter.loginView.run {
                // With skipCloseOnLogin set, the loading indicator stays up after authentication.
                if (!navParam.skipCloseOnLogin) {
                    hideLoading()
                }
                // With a login navigation, success goes through LoginSuccessHelper using its
                // success param; without one, the success view is called directly.
                presenter.loginNavigation?.let {
                    LoginSuccessHelper.handle(
                        onLoginSuccessView,
                        it.getSuccessParam()
                    )
                } ?: onLoginSuccessView.onLoginSuccess()
            }
        }

        val biometricLoginListener = EventHandler {
            val response = it.data as ResponseCommon?
            presenter.loginView.onLoginSuccessView.onAuthSuccess(
                response?.userid ?: 0L,
                "biometric",
                response?.is_new_create == true
            )
        }

        override fun register() {
            EventBus.register("NEW_LOGIN_PRE_POST_AUTH", preLoginAuthListener, EventBus.BusType.NETWORK_BUS)
            EventBus.register("BIOMETRIC_LOGIN_SUCCESS", biometricLoginListener, EventBus.BusType.NETWORK_BUS)
        }

        override fun unregister() {
            EventBus.unregister("NEW_LOGIN_PRE_POST_AUTH", preLoginAuthListener, EventBus.BusType.NETWORK_BUS)
            EventBus.unregister("BIOMETRIC_LOGIN_SUCCESS", biometricLoginListener, EventBus.BusType.NETWORK_BUS)
        }

        /**
         * Both events are bound on the network bus in register, so the UI hooks have nothing to
         * do.
         */
        override fun registerUI() {}

        override fun unregisterUI() {}
    }
