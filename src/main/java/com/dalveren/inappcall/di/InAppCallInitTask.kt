/*
 * Runs as a thread-pool task at launch. It first subscribes to future logins, each handled on the
 * IO pool, then makes the component and, on this thread, signs in a user who is already logged in.
 * Each sign-in is skipped while the signalling port is zero.
 */
package com.dalveren.inappcall.di

import android.app.Application
import com.dalveren.app.biz.user.api.processor.login.LoginListener
import com.dalveren.app.biz.user.api.service.UserServiceProvider
import com.dalveren.app.infra.AppConfig
import com.dalveren.inappcall.util.ErrorLogger
import com.dalveren.threadpool.ThreadPoolHolder
import com.dalveren.threadpool.ThreadPoolType
import com.dalveren.threadpool.ThreadTask
import java.io.IOException

/**
 * The launch step of the in-app call: joins the call's sign-in to the login event, makes the call
 * SDK's component and, for a signed-in user, opens the signalling connection (once the app's
 * settings name the signalling server's port).
 */
class InAppCallInitTask(private val application: Application) : ThreadTask {
    override fun onDoTask(): Any? {
        LoginListener.register(LoginListener { response ->
            ThreadPoolHolder.instance.executor.execute(ThreadPoolType.IO) { login(response.userId) }
        })
        InAppCallDi.init(application)
        val user = UserServiceProvider.getProcessLevelUserStatus().getUserInfo()
        if (user.isLoggedIn) {
            login(user.userId)
        }
        return null
    }

    private fun login(userId: Long): Any? {
        if (AppConfig.signallingPort != 0) {
            try {
                // init returns the existing component, so every login reuses the one call manager;
                // an IOException from connecting is logged and the task goes on.
                InAppCallDi.init(application).callManager.login(userId)
            } catch (e: IOException) {
                ErrorLogger.INSTANCE.logError(e)
            }
        }
        return null
    }
}
