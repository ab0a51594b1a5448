/*
 * Carries one login method as an id and a type constant; MethodProvider only ever emits
 * TYPE_PASSWORD and TYPE_OTP items.
 */
package com.dalveren.app.biz.user.ui.auth2.login.dynamic.model

/**
 * A login method an account has: its id (a code-login option's id for [TYPE_OTP]) and its type.
 */
class LoginMethodItem(@JvmField val id: Int, @JvmField val type: Int) {
    companion object {
        const val TYPE_PASSWORD = 1
        const val TYPE_OTP = 2
        /** A method that starts from a scan (the QR code login). */
        const val TYPE_SCAN = 3
    }
}
