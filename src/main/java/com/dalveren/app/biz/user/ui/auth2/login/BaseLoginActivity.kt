package com.dalveren.app.biz.user.ui.auth2.login

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.biz.user.ui.auth.login.LoginComponent
import com.dalveren.app.biz.user.ui.auth2.BaseAuthActivity
import com.dalveren.app.biz.user.ui.auth2.LoginAuthCallback
import com.dalveren.app.biz.user.ui.auth2.landing.block.LoginSdk
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import com.dalveren.app.commonbiz.baseui.ui.actionbar.CustomActionBar
import com.dalveren.app.commonbiz.baseui.ui.common.IconImageView
import com.dalveren.app.commonbiz.baseui.util.ComponentProvider
import com.dalveren.app.container.rn.api.RNLoginRedirectService
import com.dalveren.app.container.web.api.WebApi
import com.dalveren.app.infra.tracker.util.TrackerUtil
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.plugins.accountfacade.helpcenter.HelpCenterType
import com.dalveren.vn.R

/**
 * Base class for Login Activity
 */
abstract class BaseLoginActivity : BaseAuthActivity(), ComponentProvider, LoginAuthCallback {

    lateinit var loginComponent: LoginComponent
    @JvmField
    var navParam: LoginNavParam? = null

    lateinit var featureToggleManager: FeatureToggleManager
    var loginView: BaseLoginView? = null

    /**
     * Falls back to LoginNavParam.EMPTY, so callers never handle null even when no extras were
     * passed.
     */
    fun getNavParam(): LoginNavParam = navParam ?: LoginNavParam.EMPTY

    var fromRedirect = false

    override fun getComponent(): Any {
        return loginComponent
    }

    override fun getActionBarTitle(): String = getString(R.string.sp_log_in)

    override fun shouldInterceptBack(): Boolean {
        // Back is intercepted unless the nav param hides back on the main entrance and the screen
        // was also opened from a redirect; only that combination lets the system handle back.
        return !getNavParam().hideBackOnMainEntrance || !fromRedirect
    }

    override fun shouldShowHelpCenter(): Boolean {
        return !getNavParam().hideHelp
    }

    override fun getHelpCenterType(): HelpCenterType {
        return HelpCenterType.LOGIN
    }

    override fun trackHelpClick() {
        loginView?.getTrackingSession()?.trackClick("help")
    }

    /**
     * Extras are read and the redirect flag is set before super.onCreate, so that base-class setup
     * such as the action bar already sees the nav param and fromRedirect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        aaMigInjectExtras()
        initDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateUI(savedInstanceState: Bundle?) {
        super.onCreateUI(savedInstanceState)
        loginView?.setUpPresenters()
    }

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        // Re-reads the nav param whenever the intent is replaced, so getNavParam reflects the
        // latest extras.
        aaMigInjectExtras()
    }

    override fun getScreenName(): String {
        return loginView?.getPageType() ?: super.getScreenName()
    }

    override fun getFromSource(): String? {
        return getNavParam().fromSource
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both handlers get every result; each one decides from the request code whether the
        // result is its own.
        loginView?.connect3rdPartyPresenter?.onActivityResult(requestCode, resultCode, data)
        loginView?.forceBindPhoneHandler?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (!shouldInterceptBack()) return

        // Leaving a redirected login clears the pending after-login path and resets LoginSdk, so a
        // later login does not jump to the old target.
        if (fromRedirect) {
            BindPhoneTracker.userTracker.logger().log("setAfterLoginRedirectPath to null")
            ServiceRouter.getService(RNLoginRedirectService::class.java)?.setAfterLoginRedirectPath(null)
            LoginSdk.instance.reset()
        }
        super.onBackPressed()
        loginView?.getTrackingSession()?.trackClick("back_button")
        // Back always reports a failed login attempt to the RN side, with an empty payload.
        ServiceRouter.getService(WebApi::class.java)?.notifyRNAppEvent(
            "didReceiveLoginAttemptFailed",
            ""
        )
    }

    fun aaMigInjectExtras() {
        val extras = intent.extras
        // Without the key, navParam keeps its previous value rather than being cleared.
        if (extras != null && extras.containsKey("loginNavParam")) {
            navParam = extras.getParcelable("loginNavParam")
        }
    }

    private fun initDependencies() {
        TrackerUtil.initialize(applicationContext)
        fromRedirect = LoginRedirectHelper.instance.hasRedirect()
    }

    override fun setupActionBar(builderCustom: CustomActionBar.Builder?) {
        // The sub-account action is added only when the nav param asks for it, the toggle is on
        // and a builder exists; the base setup then runs in every case.
        if (getNavParam().showMainSubAccount) {
            if (featureToggleManager.isFeatureEnabled("a6fb68309294f40b07544450ae6952824b2225764eb25f613dd3f9428553cc89") &&
                builderCustom != null
            ) {
                val iconImageView = IconImageView(this)
                iconImageView.setImageResource(R.drawable.ic_person_black_24dp)
                builderCustom.addAction(SubAccountLoginAction(iconImageView, this))
            }
        }
        super.setupActionBar(builderCustom)
    }

    class SubAccountLoginAction(view: IconImageView, private val loginActivity: BaseLoginActivity) :
        CustomActionBar.Action("ACTION_SELLER_LOGIN", view) {
        override fun onClick() {
            loginActivity.loginView?.getTrackingSession()?.trackClick("main_sub_account_login")
            loginActivity.navigator.openMainSubAccountLogin()
        }
    }
}
