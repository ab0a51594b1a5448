/*
 * A singleton: every request the app's HTTP client records goes to one shared log service, which
 * starts a DynamicReloginLogCoroutine for each request and response pair.
 */
package com.dalveren.app.biz.user.service

import com.dalveren.app.biz.user.api.service.UserBridgeService
import com.dalveren.app.biz.user.api.service.UserNetworkLogService
import com.dalveren.app.biz.user.api.service.UserService
import com.dalveren.app.biz.user.ui.auth2.login.dynamic.util.DynamicReloginLogCoroutine
import com.dalveren.app.container.web.api.WebBridgePackageProvider

/**
 * The user module's service in the service router (registered by [UserServiceLocator.init]). The
 * module has no React or web bridge packages of its own here; its network log service runs the
 * session cookie log on each request the app's HTTP client makes.
 */
object UserServiceImpl : UserService {
    /**
     * Built once with the object and returned on every call.
     */
    private val networkLogService = UserNetworkLogService { request, response ->
        DynamicReloginLogCoroutine(request, response).log()
    }

    /**
     * Null, so callers of getUserBridgeService must check before use.
     */
    override fun getUserBridgeService(): UserBridgeService? = null

    override fun getUserWebBridgePackageProvider(): WebBridgePackageProvider? = null

    override fun getUserNetworkLogService(): UserNetworkLogService = networkLogService
}
