package com.dalveren.app.biz.user.api.manager

/**
 * The session of the signed-in user: its user id and token. No user is signed in while the
 * user id is 0.
 */
class UserSessionManager {

    @Volatile
    var userId: Long = 0L

    @JvmField
    @Volatile
    var token: String? = null

    companion object {

        @JvmStatic
        val instance: UserSessionManager = UserSessionManager()

        @JvmStatic
        fun isLoggedIn(): Boolean = instance.userId != 0L

        @JvmStatic
        fun getToken(): String? = instance.token
    }
}
