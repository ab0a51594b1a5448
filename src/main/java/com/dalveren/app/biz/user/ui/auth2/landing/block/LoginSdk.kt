package com.dalveren.app.biz.user.ui.auth2.landing.block

/** The state a login in progress keeps across its screens: the login method it began with. */
class LoginSdk {
    @Volatile
    var loginMethod: String? = null

    /** Forgets the login in progress. */
    fun reset() {
        loginMethod = null
    }

    companion object {
        @JvmStatic
        val instance = LoginSdk()
    }
}
