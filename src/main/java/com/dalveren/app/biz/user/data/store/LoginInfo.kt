package com.dalveren.app.biz.user.data.store

import com.dalveren.plugins.accountfacade.data.model.UserInfo

/** The login state of this process as the user module knows it (from its user info). */
class LoginInfo(private val userInfo: UserInfo) {

    /** One value of the login state; absent while no user is signed in. */
    class Property(private val value: Long?) {
        /** The value, or [fallback] when it is absent. */
        fun getOr(fallback: Long?): Long? = value ?: fallback
    }

    /** The signed-in user's id. */
    fun userId(): Property = Property(if (userInfo.isLoggedIn) userInfo.userId else null)
}
