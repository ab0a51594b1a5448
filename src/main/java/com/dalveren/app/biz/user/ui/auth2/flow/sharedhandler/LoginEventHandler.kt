package com.dalveren.app.biz.user.ui.auth2.flow.sharedhandler

import com.ixtefen.android.appkit.eventbus.Event
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.Registrable
import com.google.gson.JsonObject
import com.dalveren.app.biz.user.api.ui.auth.login.LoginEvent
import com.dalveren.app.biz.user.ui.auth2.flow.tracking.FreeMethodInfo
import com.dalveren.app.biz.user.network.processors.login.usecase.NewLoginDataObservable
import com.dalveren.app.biz.user.ui.auth2.flow.base.PhoneAuthFlow
import com.dalveren.app.biz.user.ui.auth2.flow.tracking.AuthFlowTracker
import com.dalveren.app.biz.user.ui.auth2.flow.tracking.LoginDataResolver
import com.dalveren.app.biz.user.ui.auth2.util.AuthTrackingUtils
import com.dalveren.app.biz.user.user.config.ToggleConfig
import com.dalveren.app.network.processors.data.NetworkResponse
import com.dalveren.protocol.action.ResponseCommon

/**
 * Routes every login failure event to the presenter and turns the pre/post auth event into sign-up
 * and login tracking.
 */
class LoginEventHandler(val presenter: LoginFlowHandler) : Registrable {

    override fun register() {
        EventBus.register("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("FACEBOOK_LOGIN_FAIL", facebookLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LINE_LOGIN_FAIL", lineLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GOOGLE_LOGIN_FAIL", googleLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("APPLE_LOGIN_FAIL", appleLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("WHATSAPP_URL_LOGIN_FAIL", whatsappLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SPP_PIN_LOGIN_FAIL", sppPinLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SPP_BIOMETRIC_LOGIN_FAIL", sppBiometricLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("QR_CODE_LOGIN_FAIL", qrCodeLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("NEW_LOGIN_PRE_POST_AUTH", newLoginPrePostAuthListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * Must unregister the same listener instances that register added, which is why the listeners
     * are vals and not rebuilt per call.
     */
    override fun unregister() {
        EventBus.unregister("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("FACEBOOK_LOGIN_FAIL", facebookLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LINE_LOGIN_FAIL", lineLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("GOOGLE_LOGIN_FAIL", googleLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("APPLE_LOGIN_FAIL", appleLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("WHATSAPP_URL_LOGIN_FAIL", whatsappLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SPP_PIN_LOGIN_FAIL", sppPinLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SPP_BIOMETRIC_LOGIN_FAIL", sppBiometricLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("QR_CODE_LOGIN_FAIL", qrCodeLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("NEW_LOGIN_PRE_POST_AUTH", newLoginPrePostAuthListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * This handler listens only on the network bus, so there is nothing to do for the UI bus.
     */
    override fun registerUI() {
    }

    override fun unregisterUI() {
    }

    /**
     * The email, Facebook and Line failure events carry a NetworkResponse, so a missing
     * responseCommon is skipped. The other events carry a ResponseCommon directly, and a different
     * payload type would throw on the cast.
     */
    val loginFailListener = object : EventHandler {
        override fun onEvent(event: Event) {
            (event.data as NetworkResponse).also { networkResponse ->
                networkResponse.responseCommon?.let { response ->
                    presenter.handle(response)
                }
            }
        }
    }
    val facebookLoginFailListener = object : EventHandler {
        override fun onEvent(event: Event) {
            (event.data as NetworkResponse).also { networkResponse ->
                networkResponse.responseCommon?.let { response ->
                    presenter.handle(response)
                }
            }
        }
    }
    val lineLoginFailListener = object : EventHandler {
        override fun onEvent(event: Event) {
            (event.data as NetworkResponse).also { networkResponse ->
                networkResponse.responseCommon?.let { response ->
                    presenter.handle(response)
                }
            }
        }
    }
    val googleLoginFailListener = object : EventHandler {
        override fun onEvent(event: Event) {
            (event.data as ResponseCommon).also { response ->
                presenter.handle(response)
            }
        }
    }
    val appleLoginFailListener = object : EventHandler {
        override fun onEvent(event: Event) {
            (event.data as ResponseCommon).also { response ->
                presenter.handle(response)
            }
        }
    }
    val whatsappLoginFailListener = object : EventHandler {
        override fun onEvent(event: Event) {
            (event.data as ResponseCommon).also { response ->
                presenter.handle(response)
            }
        }
    }
    val sppPinLoginFailListener = object : EventHandler {
        override fun onEvent(event: Event) {
            (event.data as ResponseCommon).also { response ->
                presenter.handle(response)
            }
        }
    }
    val sppBiometricLoginFailListener = object : EventHandler {
        override fun onEvent(event: Event) {
            (event.data as ResponseCommon).also { response ->
                presenter.handle(response)
            }
        }
    }
    val qrCodeLoginFailListener = object : EventHandler {
        override fun onEvent(event: Event) {
            (event.data as ResponseCommon).also { response ->
                presenter.handle(response)
            }
        }
    }

    /**
     * Tracking happens only when the flow has tracking data and AuthFlowTracker allows it;
     * otherwise the event is ignored.
     */
    val newLoginPrePostAuthListener = object : EventHandler {
        override fun onEvent(event: Event) {
            val loginEvent = event.data as LoginEvent
            val currentFlow = presenter.currentFlow
            // presenter.currentFlow is read once so every step below works on the same flow.
            currentFlow.trackingHolder.trackingData?.let { trackingData ->
                if (AuthFlowTracker.shouldTrack(trackingData)) {
                    val flowParam = LoginDataResolver.resolveLoginData(loginEvent.data)
                    // Only a phone auth flow provides the verification channel
                    trackingData.extraInfo.phoneVerificationChannel =
                        flowParam?.phoneVerificationChannel
                            ?: if (currentFlow is PhoneAuthFlow) currentFlow.verificationChannel() else null
                    // Computed before the new-account branch because that branch uses it to decide
                    // whether to return early.
                    val isSignUpSuccess = AuthFlowTracker.isSignUpSuccess(trackingData)
                    // Computed before the branch because it feeds both sign-up-login tracking and
                    // normal login tracking.
                    val loginMethod = LoginDataResolver.getLoginMethod(currentFlow, flowParam)

                    // Check whether has full log in method
                    val hasFullLoginMethod = FreeMethodInfo.Checker.isFullLoginMethod(loginMethod)

                    // Read once, the flag is reset by this call
                    val isNewAccountCreatedAndReset = NewLoginDataObservable.getIsNewAccountCreatedAndReset()

                    // Process sign up/create account and login method tracking
                    if (isNewAccountCreatedAndReset && !presenter.skipNewAccountTrack) {
                        // Sign-up tracking runs only for a newly created account that the
                        // presenter has not told us to skip. The sign-up login event also needs a
                        // full login method.
                        val signUpMethod = LoginDataResolver.getSignUpMethod(currentFlow, flowParam)
                        if (hasFullLoginMethod && !presenter.skipSignUpTrack) {
                            AuthFlowTracker.trackSignUpLogin(loginMethod, trackingData)
                        }
                        AuthFlowTracker.trackSignUp(signUpMethod, trackingData)

                        // A failed sign-up drops through, so its login can still be tracked below.
                        if (isSignUpSuccess) {
                            // Success sign up, do not need to track login, just return
                            return
                        }
                    }

                    // Process login method
                    val realLoginMethod = if (AuthFlowTracker.shouldMapPhoneLoginOption(trackingData)) {
                        when (loginMethod) {
                            "phone" -> "phone_password"
                            "sms_otp" -> "phone_otp"
                            else -> loginMethod
                        }
                    } else {
                        loginMethod
                    }

                    // skip login tracking for a newly created account when toggled on
                    if (isNewAccountCreatedAndReset
                        && ToggleConfig.skipLoginTrackForNewAccount
                    ) {
                        return
                    }

                    // track normal login
                    if (hasFullLoginMethod && !presenter.skipLoginTrack) {
                        AuthFlowTracker.trackLogin(loginMethod, trackingData)
                    }

                    // track action_login_success
                    AuthFlowTracker.findLoginSuccessData(trackingData)?.let {
                        val attr = AuthFlowTracker.toReportData(it)
                        // Optional attributes are added only when non-null, and the string ones
                        // only when also non-empty, so the report never carries empty values.
                        val jsonObject = JsonObject().apply {
                            if (!realLoginMethod.isNullOrEmpty()) {
                                addProperty("login_option", realLoginMethod)
                            }
                            attr.freshInstall?.let { addProperty("fresh_install", it) }
                            attr.extraInfo.phoneVerificationChannel?.let {
                                addProperty("phone_verification_channel", it)
                            }
                            attr.newDeviceLogin?.let { addProperty("new_device_login", it) }
                            attr.loginEntry?.let { if (it.isNotEmpty()) addProperty("login_entry", it) }
                            attr.forcedLogin?.let { addProperty("is_forced_login", it) }
                            attr.enableBiometric?.let { if (it.isNotEmpty()) addProperty("enable_biometric", it) }
                            attr.freeMethodInfo?.hasFreeMethod?.let { addProperty("has_free_method", it) }
                            attr.scenario?.let { if (it.isNotEmpty()) addProperty("scenario", it) }
                            // Written after the attr value, so a non-empty login_entry from the
                            // tracking data replaces the one from attr.
                            trackingData.loginEntry?.let { if (it.isNotEmpty()) addProperty("login_entry", it) }
                            // The safe call only stops at a null loginNavParam. The explicit null
                            // check is what keeps a null fromSource out.
                            attr.loginNavParam?.fromSource.let { if (it != null && it.isNotEmpty()) addProperty("from_source", it) }
                        }
                        // track the event
                        AuthTrackingUtils.trackAction(attr.trackingParam, "action_login_success", extraData = jsonObject)
                        // The same JSON is sent to the tracker and written to the log, so both
                        // record identical fields.
                        AuthFlowTracker.logEvent(jsonObject, "action_login_success")
                    }
                }
            }
        }
    }
}
