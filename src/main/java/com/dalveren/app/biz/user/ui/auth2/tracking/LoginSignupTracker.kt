/*
 * Logs login and sign-up errors as one info line on a "login_signup_error" tracker. LoginPage
 * lists the lowercase ids the auth pages use for tracking.
 */
package com.dalveren.app.biz.user.ui.auth2.tracking

import com.dalveren.app.biz.user.ui.auth2.flow.tracking.FlowTrackingData
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker

/** Tracks the errors the login and sign-up pages show. */
object LoginSignupTracker {
    /** The auth pages as tracking names them. */
    enum class LoginPage(val id: String) {
        /**
         * Each id is the enum name in lowercase.
         */
        LOGIN("login"),
        LOGIN_WITH_SMS("login_with_sms"),
        LOGIN_WITH_PASSWORD("login_with_password"),
        RELOGIN("relogin"),
        SIGN_UP("sign_up"),
        SIGNUP_DRAWER("signup_drawer"),
        PHONE_DRAWER("phone_drawer"),
        SIGNUP_LOGIN("signup_login"),
        LOGIN_WITH_PHONE("login_with_phone"),
        SIGN_UP_WITH_USERNAME("sign_up_with_username"),
        LOGIN_WITH_EMAIL_USERNAME("login_with_email_username"),
        REMOVE_PHONE_SIGNUP("remove_phone_signup"),
        SIGNUP_WITH_EMAIL("signup_with_email"),
        GUEST_CART_LOGIN_WITH_PHONE("guest_cart_login_with_phone"),
        GUEST_CART_SIGNUP("guest_cart_signup"),
    }

    /**
     * For example, page type "sign_up", source "server", key "bad_phone", code null and message
     * "x" give "sign_up server error bad_phone(null): x from=null".
     */
    fun trackError(
        errorCode: Int?,
        errorKey: String,
        message: String,
        fromSource: String?,
        page: FlowTrackingData,
        errorSource: String,
    ) {
        // A new tracker is created for each error.
        BindPhoneTracker.createTracker("login_signup_error", false)
            .info("${page.pageType} $errorSource error $errorKey($errorCode): $message from=$fromSource")
    }
}
