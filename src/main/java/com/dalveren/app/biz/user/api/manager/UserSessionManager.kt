/*
 * Both properties are read once from the store when an instance is made, and an id is restored
 * only when the stored token is non-empty. The storeless default instance starts logged out with a
 * null token. Only userId's setter writes back to the store.
 */
package com.dalveren.app.biz.user.api.manager

import com.dalveren.app.biz.user.api.data.store.UserAccountStore

/**
 * The session of the signed-in user: its user id and token. No user is signed in while the
 * user id is 0. The session is kept as the active account and its token in the user part's account
 * store (a login's end writes them there); the user part's start makes the session from that store,
 * and setting the user id to 0 clears the stored session.
 */
class UserSessionManager(private val store: UserAccountStore? = null) {

    @Volatile
    var userId: Long = store?.takeIf { !it.currentToken.isNullOrEmpty() }?.activeAccountId ?: 0L
        set(value) {
            // Only a change from a nonzero id to 0 clears the store, and it passes the old id: 42
            // then 0 clears account 42, while setting 0 again touches nothing.
            if (value == 0L && field != 0L) store?.clearAccountSession(field)
            field = value
        }

    @JvmField
    @Volatile
    var token: String? = store?.currentToken?.takeIf { it.isNotEmpty() }

    companion object {

        @JvmStatic
        @Volatile
        var instance: UserSessionManager = UserSessionManager()
            internal set

        @JvmStatic
        fun isLoggedIn(): Boolean = instance.userId != 0L

        @JvmStatic
        fun getToken(): String? = instance.token
    }
}
