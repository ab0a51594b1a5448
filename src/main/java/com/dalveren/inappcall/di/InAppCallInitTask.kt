package com.dalveren.inappcall.di

import android.app.Application
import com.dalveren.app.biz.user.api.service.UserServiceProvider
import com.dalveren.inappcall.data.SignallingCallRepository
import com.dalveren.inappcall.util.ErrorLogger
import com.dalveren.threadpool.ThreadTask
import java.io.IOException

/**
 * The launch step of the in-app call: makes the call SDK's component and, for a signed-in user,
 * opens the signalling connection (once the app has set the signalling server's port).
 */
class InAppCallInitTask(private val application: Application) : ThreadTask {
    override fun onDoTask(): Any? {
        val component = InAppCallDi.init(application)
        val user = UserServiceProvider.getProcessLevelUserStatus().getUserInfo()
        if (user.isLoggedIn && SignallingCallRepository.port != 0) {
            try {
                component.callManager.login(user.userId)
            } catch (e: IOException) {
                ErrorLogger.INSTANCE.logError(e)
            }
        }
        return null
    }
}
