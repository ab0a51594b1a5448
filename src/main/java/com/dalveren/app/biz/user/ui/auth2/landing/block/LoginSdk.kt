/*
 * One shared instance. Both fields are volatile, so a write on one thread is seen on others, and
 * reset clears both together.
 */
package com.dalveren.app.biz.user.ui.auth2.landing.block

/** The state a login in progress keeps across its screens: the login method it began with and its login id. */
class LoginSdk {
    @Volatile
    var loginMethod: String? = null

    @Volatile
    var loginId: String? = null

    /** Forgets the login in progress. */
    fun reset() {
        loginMethod = null
        loginId = null
    }

    companion object {
        @JvmStatic
        val instance = LoginSdk()
    }
}
