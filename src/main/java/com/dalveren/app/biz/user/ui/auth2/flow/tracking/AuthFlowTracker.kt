package com.dalveren.app.biz.user.ui.auth2.flow.tracking

import com.google.gson.JsonObject
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.biz.user.ui.auth2.tracking.LoginSignupTracker.LoginPage
import com.dalveren.app.biz.user.ui.auth2.util.AuthTrackingUtils
import com.dalveren.app.biz.user.user.config.ToggleConfig
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import com.dalveren.app.biz.user.util.tracker.userengine.UserEngineLogger
import com.dalveren.app.biz.user.util.toggle.user.UserToggle
import com.dalveren.app.biz.user.util.toggle.user.UserToggleFactory

object AuthFlowTracker {

    /**
     * Backs isDynamicLoginSignupTrackerPageTypeEnabled, which decides only whether guest cart page
     * types get merged in applyDynamicPageType.
     */
    private val dynamicTrackerToggle: UserToggle = UserToggleFactory.create(
        projectToken = "2b90e624786ae6ae81938679057634b613de1ea18b65acfa018e3990e4a35d74",
    )

    private val isDynamicLoginSignupTrackerPageTypeEnabled by dynamicTrackerToggle

    /**
     * Returns null either when the input is null, which is logged as an error, or when the page
     * type is not one that shouldTrack accepts, which is not logged. Every track method stops on
     * null, so no event leaves for untracked pages.
     */
    fun checkTrackParam(trackParam: FlowTrackingData?): FlowTrackingData? {
        if (trackParam == null) {
            UserEngineLogger.logError(
                BindPhoneTracker.getTrackerEngine(),
                RuntimeException("trackParam is empty"),
            )
            return null
        }

        if (!shouldTrack(trackParam)) {
            return null
        }

        return trackParam
    }

    // 只有登录注册事件需要打点上报
    fun shouldTrack(trackParam: FlowTrackingData?): Boolean {
        if (trackParam == null) {
            return false
        }

        // Guest cart and signup/login pages are checked before the other page types. They are
        // tracked whatever the login-page toggle says.
        if (isGuestCartPage(trackParam)) return true

        if (isSignupLoginPage(trackParam)) return true

        // RELOGIN is tracked only when newDeviceLogin has been set. A relogin with no new-device
        // info is dropped.
        if (trackParam.pageType == LoginPage.RELOGIN.id && trackParam.newDeviceLogin != null) {
            return true
        }

        if (trackParam.pageType == LoginPage.SIGN_UP.id ||
            trackParam.pageType == LoginPage.SIGNUP_DRAWER.id ||
            trackParam.pageType == LoginPage.PHONE_DRAWER.id ||
            isLoginPage(trackParam)
        ) {
            return true
        }

        return false
    }

    fun isSignupLoginPage(trackParam: FlowTrackingData) =
        trackParam.pageType == LoginPage.SIGNUP_LOGIN.id ||
            trackParam.pageType == LoginPage.LOGIN_WITH_PHONE.id ||
            trackParam.pageType == LoginPage.SIGN_UP_WITH_USERNAME.id ||
            trackParam.pageType == LoginPage.LOGIN_WITH_EMAIL_USERNAME.id ||
            trackParam.pageType == LoginPage.REMOVE_PHONE_SIGNUP.id ||
            trackParam.pageType == LoginPage.SIGNUP_WITH_EMAIL.id

    fun isGuestCartPage(trackParam: FlowTrackingData) =
        trackParam.pageType == LoginPage.GUEST_CART_LOGIN_WITH_PHONE.id ||
            trackParam.pageType == LoginPage.GUEST_CART_SIGNUP.id

    /**
     * Reading the toggle config is wrapped so that a failure counts as "not a login page" instead
     * of throwing out of shouldTrack. LOGIN, LOGIN_WITH_SMS and LOGIN_WITH_PASSWORD are tracked
     * only while the toggle is on.
     */
    fun isLoginPage(trackParam: FlowTrackingData) = runCatching {
        (
            LoginPage.LOGIN.id == trackParam.pageType ||
                LoginPage.LOGIN_WITH_SMS.id == trackParam.pageType ||
                LoginPage.LOGIN_WITH_PASSWORD.id == trackParam.pageType
            ) && ToggleConfig.isLoginPageTrackingEnabled
    }.getOrElse { false }

    fun logEvent(json: JsonObject, eventName: String) {
        // Any failure while building or sending the engine event is swallowed, so a tracking error
        // never reaches the login or signup flow. This send runs after
        // AuthTrackingUtils.trackEvent, so that one has already gone out.
        runCatching {
            val actionEvent = ActionEvent(eventName, json)
            val loginSignupEvent = SendEventAction(actionEvent)
            UserEngineLogger.send(BindPhoneTracker.getTrackerEngine().getLogger(), loginSignupEvent)
        }
    }

    /** A new account made on a sign-up page is a finished sign-up, which needs no login event after it. */
    fun isSignUpSuccess(trackParam: FlowTrackingData): Boolean =
        trackParam.pageType == LoginPage.SIGN_UP.id ||
            trackParam.pageType == LoginPage.SIGNUP_DRAWER.id ||
            trackParam.pageType == LoginPage.SIGN_UP_WITH_USERNAME.id ||
            trackParam.pageType == LoginPage.SIGNUP_WITH_EMAIL.id ||
            trackParam.pageType == LoginPage.GUEST_CART_SIGNUP.id

    /** On the pages where one phone field logs in with a password or a code, the login option names which. */
    fun shouldMapPhoneLoginOption(trackParam: FlowTrackingData): Boolean =
        isSignupLoginPage(trackParam) || isGuestCartPage(trackParam)

    /** The data of the login success event: the page's tracking data when its page is tracked. */
    fun findLoginSuccessData(trackParam: FlowTrackingData?): FlowTrackingData? = checkTrackParam(trackParam)

    fun toReportData(trackParam: FlowTrackingData): LoginSuccessReportData {
        val data = applyDynamicPageType(trackParam)
        return LoginSuccessReportData(
            trackingParam = data.pageType,
            freshInstall = data.freshInstall,
            extraInfo = data.extraInfo,
            newDeviceLogin = data.newDeviceLogin,
            loginEntry = data.loginEntry,
            forcedLogin = data.isForcedLogin,
            enableBiometric = data.enableBiometric,
            freeMethodInfo = data.freeMethod,
            scenario = data.scenario,
            loginNavParam = data.loginNavParam,
        )
    }

    // 统一归并页面类型, 并清空 isForcedLogin
    fun applyDynamicPageType(trackParam: FlowTrackingData): FlowTrackingData {
        if (isGuestCartPage(trackParam)) {
            // With the dynamic toggle on, a guest cart page falls through and keeps its own page
            // type and isForcedLogin. With it off, both guest cart types merge into
            // GUEST_CART_SIGNUP and is_forced_login is left out of the event.
            if (!isDynamicLoginSignupTrackerPageTypeEnabled) {
                return trackParam.copy(
                    pageType = LoginPage.GUEST_CART_SIGNUP.id,
                    isForcedLogin = null,
                )
            }
        } else if (isSignupLoginPage(trackParam)) {
            // Every signup/login variant is reported as SIGNUP_LOGIN. A freshInstall set by the
            // caller wins. Otherwise LOGIN_WITH_EMAIL_USERNAME always counts as fresh, and other
            // pages count as fresh only when no user is associated with the device. Example:
            // LOGIN_WITH_PHONE, freshInstall null, device has a user → fresh_install=false.
            return trackParam.copy(
                pageType = LoginPage.SIGNUP_LOGIN.id,
                freshInstall = trackParam.freshInstall
                    ?: (
                        trackParam.pageType == LoginPage.LOGIN_WITH_EMAIL_USERNAME.id ||
                            !UserServiceLocator.getInstance().getLoginStore()
                                .hasUserAssociatedWithDevice()
                        ),
                isForcedLogin = null,
            )
        }
        return trackParam
    }

    /**
     * 用户登录成功的事件.
     */
    fun trackLogin(loginOption: String?, trackParam: FlowTrackingData?) {
        val validParam = checkTrackParam(trackParam) ?: return
        // Every event's page_type and fields are read from the merged copy, so rules added to
        // applyDynamicPageType reach all event methods.
        val dynamicTrackParam = applyDynamicPageType(validParam)

        val json = JsonObject()
        // The same JsonObject goes to both AuthTrackingUtils.trackEvent and logEvent, so both
        // receive identical fields.
        json.apply {
            // Empty strings are skipped like nulls, so the key is left out rather than sent blank.
            if (!loginOption.isNullOrEmpty()) {
                addProperty("login_option", loginOption)
            }
            dynamicTrackParam.freshInstall?.let { addProperty("fresh_install", it) }
            dynamicTrackParam.isForcedLogin?.let { addProperty("is_forced_login", it) }
            dynamicTrackParam.enableBiometric?.let {
                if (it.isNotEmpty()) {
                    addProperty("enable_biometric", it)
                }
            }
            dynamicTrackParam.loginNavParam?.fromSource?.let {
                if (it.isNotEmpty()) {
                    addProperty("from_source", it)
                }
            }
        }

        AuthTrackingUtils.trackEvent(dynamicTrackParam.pageType, "action_is_login", params = json)

        logEvent(json, "action_is_login")
    }

    /**
     * 用户注册成功的事件.
     */
    fun trackSignUp(registerChannel: String?, trackParam: FlowTrackingData?) {
        val validParam = checkTrackParam(trackParam) ?: return
        val dynamicTrackParam = applyDynamicPageType(validParam)

        val json = JsonObject()
        json.apply {
            if (!registerChannel.isNullOrEmpty()) {
                addProperty("register_channel", registerChannel)
            }
            dynamicTrackParam.freshInstall?.let { addProperty("fresh_install", it) }
            dynamicTrackParam.isForcedLogin?.let { addProperty("is_forced_login", it) }
            dynamicTrackParam.enableBiometric?.let {
                if (it.isNotEmpty()) {
                    addProperty("enable_biometric", it)
                }
            }
            dynamicTrackParam.loginNavParam?.fromSource?.let {
                if (it.isNotEmpty()) {
                    addProperty("from_source", it)
                }
            }
        }

        AuthTrackingUtils.trackEvent(dynamicTrackParam.pageType, "action_is_sign_up", params = json)

        logEvent(json, "action_is_sign_up")
    }

    /**
     * 登录失败的事件.
     */
    fun trackLoginFail(trackParam: FlowTrackingData?, errorCode: Int?, loginOption: String?) {
        val validParam = checkTrackParam(trackParam) ?: return
        val dynamicTrackParam = applyDynamicPageType(validParam)

        val json = JsonObject()
        json.apply {
            errorCode?.let { addProperty("error_code", it) }
            if (!loginOption.isNullOrEmpty()) {
                addProperty("login_option", loginOption)
            }
            dynamicTrackParam.freshInstall?.let { addProperty("fresh_install", it) }
            dynamicTrackParam.newDeviceLogin?.let { addProperty("new_device_login", it) }
            dynamicTrackParam.loginEntry?.let {
                if (it.isNotEmpty()) {
                    addProperty("login_entry", it)
                }
            }
            // Unlike the other optional fields, extraInfo is read without a null check, and
            // only its channel may be null.
            dynamicTrackParam.extraInfo.phoneVerificationChannel?.let { addProperty("phone_verification_channel", it) }
            dynamicTrackParam.isForcedLogin?.let { addProperty("is_forced_login", it) }
            dynamicTrackParam.freeMethod?.hasFreeMethod?.let { addProperty("has_free_method", it) }
            dynamicTrackParam.scenario?.let {
                if (it.isNotEmpty()) {
                    addProperty("scenario", it)
                }
            }
            // trackParam is the caller's object before applyDynamicPageType, but checkTrackParam
            // returned it unchanged, so loginEntry here equals the value already added above.
            // addProperty replaces the earlier key, so login_entry is written at most once.
            trackParam?.loginEntry?.let {
                if (it.isNotEmpty()) {
                    addProperty("login_entry", it)
                }
            }
        }

        AuthTrackingUtils.trackEvent(dynamicTrackParam.pageType, "action_login_fail", params = json)

        logEvent(json, "action_login_fail")
    }

    /**
     * 注册失败的事件.
     */
    fun trackSignUpFail(trackParam: FlowTrackingData?, errorCode: Int?, registerChannel: String?) {
        val validParam = checkTrackParam(trackParam) ?: return
        val dynamicTrackParam = applyDynamicPageType(validParam)

        val json = JsonObject()
        json.apply {
            if (!registerChannel.isNullOrEmpty()) {
                addProperty("register_channel", registerChannel)
            }
            errorCode?.let { addProperty("error_code", it) }
            dynamicTrackParam.freshInstall?.let { addProperty("fresh_install", it) }
            dynamicTrackParam.newDeviceLogin?.let { addProperty("new_device_login", it) }
            dynamicTrackParam.loginEntry?.let {
                if (it.isNotEmpty()) {
                    addProperty("login_entry", it)
                }
            }
            dynamicTrackParam.extraInfo.phoneVerificationChannel?.let { addProperty("phone_verification_channel", it) }
            dynamicTrackParam.isForcedLogin?.let { addProperty("is_forced_login", it) }
            trackParam?.loginEntry?.let {
                if (it.isNotEmpty()) {
                    addProperty("login_entry", it)
                }
            }
        }

        AuthTrackingUtils.trackEvent(dynamicTrackParam.pageType, "action_sign_up_fail", params = json)

        logEvent(json, "action_sign_up_fail")
    }

    /**
     * 注册成功的事件.
     */
    fun trackSignUpLogin(registerChannel: String?, trackParam: FlowTrackingData?) {
        val validParam = checkTrackParam(trackParam) ?: return
        val dynamicTrackParam = applyDynamicPageType(validParam)

        val json = JsonObject()
        json.apply {
            if (!registerChannel.isNullOrEmpty()) {
                addProperty("register_channel", registerChannel)
            }
            dynamicTrackParam.freshInstall?.let { addProperty("fresh_install", it) }
            dynamicTrackParam.extraInfo.phoneVerificationChannel?.let { addProperty("phone_verification_channel", it) }
            dynamicTrackParam.isForcedLogin?.let { addProperty("is_forced_login", it) }
            dynamicTrackParam.enableBiometric?.let {
                if (it.isNotEmpty()) {
                    addProperty("enable_biometric", it)
                }
            }
            trackParam?.loginEntry?.let {
                if (it.isNotEmpty()) {
                    addProperty("login_entry", it)
                }
            }
        }

        AuthTrackingUtils.trackEvent(dynamicTrackParam.pageType, "action_sign_up_success", params = json)

        // The local event name is "action_sign_up_success", but this call sends
        // "action_signup_success". Both strings reach their own receivers as written, so changing
        // either one changes what the matching receiver sees.
        logEvent(json, "action_signup_success")
    }

    fun trackThirdPartySignUpLoginFail(
        errorCode: Int?,
        feErrorCode: String?,
        channel: String?,
        trackParam: FlowTrackingData?,
    ) {
        val validParam = checkTrackParam(trackParam) ?: return
        val dynamicTrackParam = applyDynamicPageType(validParam)

        val json = JsonObject()
        json.apply {
            errorCode?.let { addProperty("error_code", it) }
            if (!feErrorCode.isNullOrEmpty()) {
                addProperty("fe_error_code", feErrorCode)
            }
            if (!channel.isNullOrEmpty()) {
                addProperty("channel", channel)
            }
            dynamicTrackParam.freshInstall?.let { addProperty("fresh_install", it) }
        }

        AuthTrackingUtils.trackEvent(dynamicTrackParam.pageType, "action_thirdparty_signup_login_fail", params = json)

        logEvent(json, "action_thirdparty_signup_login_fail")
    }
}
