/*
 * init stores the application and app component, drops any built user component, and registers the
 * user services, session and manager. getAppComponent builds the user component lazily with
 * double-checked locking and caches it; init calls it to install the session. A repeated init
 * replaces the session and services but keeps the first router and event subscriber.
 */
package com.dalveren.app.biz.user.service

import android.app.Application
import com.dalveren.app.biz.user.api.data.store.UserAccountStore
import com.dalveren.app.biz.user.api.manager.UserManager
import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.biz.user.dagger.UserAppComponent
import com.dalveren.app.biz.user.dagger.UserComponentImpl
import com.dalveren.app.biz.user.dagger.UserModule
import com.dalveren.app.commonbiz.baseutils.common.app.AppComponent
import com.dalveren.app.infra.storage.util.encryptedpreference.EncryptedPreferenceProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.routing.AppRouter
import com.dalveren.navigator.routing.NavigatorRouting
import com.dalveren.app.biz.user.apprl.routes.WebCaptchaPopupRoute
import com.dalveren.app.biz.user.apprl.routes.SignupRoute
import com.dalveren.app.biz.user.apprl.routes.PhoneRegistrationRoute
import com.dalveren.app.biz.user.apprl.routes.base.LoginRequiredRoute
import com.dalveren.app.biz.user.api.service.UserService
import com.dalveren.app.biz.user.ui.auth2.signuplogin.loginchain.util.LoginChainFlows
import com.dalveren.app.biz.user.util.eventbus.UserEventSubscriber

/**
 * Where the user part reaches its component: the application hands in its app component at the
 * start ([init]); the user component is built over it when first asked for.
 */
object UserServiceLocator {
    @Volatile
    private var appComponent: AppComponent? = null

    /**
     * Volatile, so the unlocked fast path in getAppComponent sees a fully published component.
     */
    @Volatile
    private var userComponent: UserAppComponent? = null

    /**
     * Not volatile; written in init and read under the lock in getAppComponent.
     */
    private var application: Application? = null

    /**
     * Called by the application's start; also puts the encrypted preferences in the service router,
     * makes the user session from the account store and the user manager the app's shared one.
     */
    @JvmStatic
    fun init(application: Application, appComponent: AppComponent) {
        this.application = application
        this.appComponent = appComponent
        // Cleared so the next getAppComponent builds over the new application and app component.
        userComponent = null
        // Registers a lambda that builds the provider over this application.
        ServiceRouter.register(EncryptedPreferenceProvider::class.java) { EncryptedPreferenceProvider(application) }
        ServiceRouter.register(UserService::class.java, UserServiceImpl)
        // Must follow the two assignments above: getAppComponent needs both and throws while
        // application is null.
        UserSessionManager.instance = UserSessionManager(getAppComponent().accountStore)
        // Publishes the shared UserManager, which reads whichever session was just installed.
        com.dalveren.app.commonbiz.baseutils.common.AppContext.setUserManager(UserManager.instance)
        // Locked so that two init calls cannot both add a router or a subscriber.
        synchronized(this) {
            if (userRouter == null) {
                // The user routes join the app navigator's routers, after those already there.
                val router = AppRouter("User").apply {
                    addRoute(WebCaptchaPopupRoute())
                    addRoute(SignupRoute())
                    addRoute(PhoneRegistrationRoute())
                    addRoute(LoginRequiredRoute())
                }
                NavigatorRouting.getInstance().routers.add(router)
                userRouter = router
            }
            if (eventSubscriber == null) {
                // The login chain's listeners join the network bus once, for the process.
                eventSubscriber = UserEventSubscriber(LoginChainFlows()).also { it.register() }
            }
        }
    }

    /**
     * Guarded by the lock in init, and non-null once the user router has been added.
     */
    private var userRouter: AppRouter? = null

    /**
     * Set once, like userRouter, so the login chain's listeners join the bus only once.
     */
    private var eventSubscriber: UserEventSubscriber? = null

    /**
     * get, getInstance and getComponent all return this same object, for callers that expect each
     * name.
     */
    @JvmStatic
    fun get(): UserServiceLocator = this

    @JvmStatic
    fun getInstance(): UserServiceLocator = this

    /** The user component; throws until the application's start has run. */
    @JvmStatic
    fun getAppComponent(): UserAppComponent {
        // Fast path without locking once the component exists.
        userComponent?.let { return it }
        synchronized(this) {
            // Checked again under the lock, so racing callers build only one component.
            return userComponent ?: UserComponentImpl(
                UserModule(checkNotNull(application) { "user part not started" }),
                checkNotNull(appComponent),
            ).also { userComponent = it }
        }
    }

    fun getNavigator(): Navigator = getAppComponent().navigator

    fun navigator(): Navigator = getNavigator()

    /** The user part's component as the shared handlers reach it: this locator. */
    @JvmStatic
    fun getComponent(): UserServiceLocator = this

    fun userManager(): UserManager = UserManager.instance

    /** The store of the accounts that logged in on this device. */
    fun getLoginStore(): UserAccountStore = getAppComponent().accountStore
}
