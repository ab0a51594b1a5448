/*
 * Exposes the current user through the shared user-manager interface by reading the session
 * singleton on every call, so its answers follow the session without state of its own.
 * getCurrentUser builds a fresh UserInfo each time and asks the platform whether notifications are
 * enabled.
 */
package com.dalveren.app.biz.user.api.manager

import androidx.core.app.NotificationManagerCompat
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * The current user as other modules see it; the id is that of the user session. The user part's
 * start registers it as the app's shared user manager.
 */
class UserManager : com.dalveren.app.commonbiz.baseutils.common.user.UserManager {

    val userId: Long
        get() = UserSessionManager.instance.userId

    fun isLoggedIn(): Boolean = UserSessionManager.isLoggedIn()

    /**
     * The signed-in user: the session's id, logged out (id 0) while no one is signed in; all
     * notifications are on while the device lets the app notify.
     */
    override fun getCurrentUser(): UserInfo {
        val id = userId
        return UserInfo().also {
            it.userId = id
            // Logged-in comes from the id alone, matching the session's rule that 0 means no user.
            it.isLoggedIn = id != 0L
            it.isAllNotiOn = NotificationManagerCompat.from(AppContextHolder.getInstance().context).areNotificationsEnabled()
        }
    }

    companion object {

        @JvmStatic
        val instance: UserManager = UserManager()
    }
}
