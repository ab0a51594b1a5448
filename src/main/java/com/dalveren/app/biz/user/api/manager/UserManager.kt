package com.dalveren.app.biz.user.api.manager

/**
 * The current user as other modules see it; the id is that of the user session.
 */
class UserManager {

    val userId: Long
        get() = UserSessionManager.instance.userId

    fun isLoggedIn(): Boolean = UserSessionManager.isLoggedIn()

    companion object {

        @JvmStatic
        val instance: UserManager = UserManager()
    }
}
