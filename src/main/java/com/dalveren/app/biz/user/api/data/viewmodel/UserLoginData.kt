/*
 * Holds one stored account as mutable properties, each with a default, so the store can build it
 * field by field. @JvmOverloads gives Java callers constructors that take any leading run of the
 * parameters. The nullable login-method flags stay null when the store never recorded them, which
 * is distinct from false.
 */
package com.dalveren.app.biz.user.api.data.viewmodel

/**
 * One recently logged-in account as the account store keeps it (a JSON list in the user's
 * preferences): profile, token, the login methods it may re-login with, and when it last logged in.
 */
data class UserLoginData @JvmOverloads constructor(
    var userId: Long = 0,
    var avatarId: String? = null,
    var username: String? = null,
    var token: String? = null,
    var hasPassword: Boolean? = null,
    var phoneNumber: String? = null,
    var email: String? = null,
    var lastLogin: Long = 0,
    var reloginMethod: Int? = null,
    var canLoggedWithWhatsApp: Boolean? = null,
    var canLoggedWithGoogle: Boolean? = null,
    var canLoggedWithFacebook: Boolean? = null,
    var canLoggedInWithApple: Boolean? = null,
    var canLoggedInWithLine: Boolean? = null,
    var canLoggedInWithPassword: Boolean? = null,
    var canLoggedInWithBiometric: Boolean? = null,
    var canLoggedInWithSms: Boolean? = null,
    var dynamicReloginMethods: List<Int>? = null,
    var maskedEmail: String? = null,
    var maskedPhone: String? = null,
    var lastUserLoginMethod: Int? = null,
    var phoneLoginMethodDisplayMode: Int? = null,
    var loginIdType: LoginIdType? = null,
) {
    /** The id the account logs in with: its username, else its email, else its phone. */
    val loginId: String?
        get() = username ?: email ?: phoneNumber

    /** What the account's login id is. */
    enum class LoginIdType {
        /**
         * loginIdType is stored on its own and is not derived from loginId, so it need not match
         * whichever field loginId returned.
         */
        PHONE,
        EMAIL,
        USERNAME,
    }
}
