package com.dalveren.app.biz.user.ui.auth2.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.app.biz.user.api.data.store.UserAccountStore
import com.dalveren.app.biz.user.api.tracking.user.MarketingTrackingSession
import com.dalveren.app.biz.user.api.ui.auth2.signup2.SignUpParam
import com.dalveren.app.biz.user.ui.auth2.AuthContract
import com.dalveren.app.biz.user.ui.auth2.flow.AuthFlow
import com.dalveren.app.biz.user.ui.auth2.flow.base.EntryPoints
import com.dalveren.app.biz.user.ui.auth2.flow.sharedhandler.BindPhoneOnSignUpHandler
import com.dalveren.app.biz.user.ui.auth2.flow.tracking.FlowTrackingData
import com.dalveren.app.biz.user.ui.auth2.flow.tracking.FlowTrackingProvider
import com.dalveren.app.biz.user.ui.auth2.password.reset.ResetPasswordActivity
import com.dalveren.app.biz.user.ui.auth2.password.set.proxy.PasswordSetPage
import com.dalveren.app.biz.user.ui.auth2.signup2.SignUpFlow
import com.dalveren.app.biz.user.ui.auth2.signuplogin.connect3rd.Connect3rdCallback
import com.dalveren.app.biz.user.ui.auth2.signuplogin.connect3rd.Connect3rdPartyPresenter
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam
import com.dalveren.app.biz.user.ui.auth2.signuplogin.shared.LoginSuccessView
import com.dalveren.app.biz.user.ui.auth2.signuplogin.shared.LoginSuccessViewImpl
import com.dalveren.app.biz.user.ui.auth2.tracking.LoginSignupTracker
import com.dalveren.app.biz.user.ui.auth2.tracking.LoginTrackingInfo
import com.dalveren.app.biz.user.ui.auth2.tracking.login.LoginTrackingSession
import com.dalveren.app.biz.user.ui.auth2.whatsapp.helper.WhatsAppHelper
import com.dalveren.app.biz.user.ui.tosconsent.TosConsentManager
import com.dalveren.app.commonbiz.baseui.ui.base.BaseView
import com.dalveren.app.commonbiz.baseui.ui.common.ProgressView
import com.dalveren.app.commonbiz.baseui.util.ScopeManager
import com.dalveren.app.commonbiz.baseui.util.ToastUtils
import com.dalveren.app.commonbiz.baseutils.util.IntentUtils
import com.dalveren.app.commonbiz.baseutils.util.Navigator
import com.dalveren.app.infra.storage.data.store.DeviceStore
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.vn.R

/**
 * Base class for Login View
 */
abstract class BaseLoginView(context: Context, val navParam: LoginNavParam) :
    LinearLayout(context), BaseView, AuthContract, Connect3rdCallback, FlowTrackingProvider {

    lateinit var scope: ScopeManager

    override lateinit var activity: Activity

    override lateinit var navigator: Navigator

    override lateinit var progress: ProgressView

    lateinit var featureToggleManager: FeatureToggleManager

    lateinit var deviceStore: DeviceStore

    lateinit var userInfo: UserInfo

    lateinit var marketingTrackingSession: MarketingTrackingSession

    lateinit var userLoginStore: UserAccountStore

    lateinit var connect3rdPartyPresenter: Connect3rdPartyPresenter

    override lateinit var onLoginSuccessView: LoginSuccessView

    val forceBindPhoneHandler: BindPhoneOnSignUpHandler by lazy { BindPhoneOnSignUpHandler() }

    abstract fun getPresenter(): LoginPresenter<*>

    abstract fun getTrackingSession(): LoginTrackingSession

    abstract override fun getPageType(): String

    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        orientation = VERTICAL
        setBackgroundColor(ResourceUtils.getColor(R.color.white))
    }

    override fun onDestroy() {}

    override fun onInit() {}

    override fun getEntryPoint() = EntryPoints.LOGIN

    /**
     * Tracking data carries the whole nav param along with the concrete page type.
     */
    override fun getPageTrackParam() = FlowTrackingData(loginNavParam = navParam, pageType = getPageType())

    /**
     * Fills in the session's own tracking info object in place with the session id and source,
     * then returns that same object.
     */
    override fun getTrackingInfo(): LoginTrackingInfo {
        val trackingSession = getTrackingSession()
        val value = trackingSession.trackingInfo
        value.sessionId = trackingSession.getSessionId()
        value.fromSource = trackingSession.fromSource
        return value
    }

    override fun onAttributionReady() {
        trackLoginSource()
    }

    override fun showLoading() {
        progress.show(null)
    }

    override fun hideLoading() {
        progress.hide()
    }

    override fun closePage() {
        activity.finish()
    }

    override fun isSignUpPage(): Boolean = false

    /**
     * Needs the activity, the scope and the injected fields set first. Both presenters are
     * attached to the scope before they are configured.
     */
    open fun setUpPresenters() {
        scope.attach(getPresenter())
        scope.attach(connect3rdPartyPresenter)

        connect3rdPartyPresenter.run {
            takeView(this@BaseLoginView)
            listenerRegistry.attach(this@BaseLoginView)
            flowSource = AuthFlow.FlowSource.LOGIN
            // On login, no bind-phone handler is given to the third-party presenter.
            bindPhoneHandler = null
        }
        // Tracking source comes from getFromSource, while the success view below uses
        // navParam.fromSource; both are set here.
        getTrackingSession().apply {
            fromSource = getFromSource()
        }

        // Must be assigned before any login can finish, because the event registrar and
        // third-party callbacks read this lateinit field.
        onLoginSuccessView = LoginSuccessViewImpl(
            fromSource = navParam.fromSource,
            skipCloseOnLogin = navParam.skipCloseOnLogin,
            expectedUserId = navParam.switchAccountUserId,
            connect3rdPartyPresenter = connect3rdPartyPresenter,
            marketingTrackingSession = marketingTrackingSession,
            userLoginStore = userLoginStore,
            context = activity,
            onAuthContract = this
        )

        getPresenter().apply {
            // The login request fires right away, but only while TOS consent is enabled.
            if (TosConsentManager.enabled) {
                loginRequest.execute()
            }
        }
    }

    fun trackLoginSource() {
        getTrackingSession().run {
            trackReferrer(IntentUtils.getReferrer(activity.intent))
        }
    }

    override fun onGoogleLoginClicked() {
        getTrackingSession()
            .trackLoginClick("login_with_google")
        connect3rdPartyPresenter.loginWithGoogle()
    }

    override fun onFacebookLoginClicked() {
        getTrackingSession()
            .trackLoginClick("login_with_fb")
        connect3rdPartyPresenter.loginWithFacebook()
    }

    override fun onWhatsAppLoginClicked(isForSeller: Boolean) {
        getTrackingSession()
            .trackLoginClick("login_with_whatsapp")

        connect3rdPartyPresenter.loginWithWhatsApp(isForSeller, WhatsAppHelper.Scene.Login())
    }

    override fun onLineLoginClicked() {
        getTrackingSession()
            .trackLoginClick("login_with_line")
        connect3rdPartyPresenter.loginWithLine()
    }

    override fun onAppleLoginClicked() {
        getTrackingSession()
            .trackLoginClick("login_with_apple")
        connect3rdPartyPresenter.loginWithApple()
    }

    fun navigateToResetPassword(pageId: PasswordSetPage) {
        ResetPasswordActivity.IntentBuilder(activity)
            .entryPoint(getEntryPoint())
            .fromSource(getFromSource())
            .pageId(pageId.id)
            .start()
    }

    fun navigateToSignUp() {
        // The sign-up flow inherits the login auth scenario.
        val signUp = SignUpFlow(params = SignUpParam(navParam.authScenario))
            .createBuilder(context)
        signUp.intent.setFlags(getSignUpNavigatorFlags())
        // Uses a copy of the nav param with requireSignUpOption set, so this view's own navParam
        // stays unchanged.
        val loginParam = navParam.copy(requireSignUpOption = true)
        // Attach the login params to the sign-up navigation
        val injector = LoginNavParam.Injector(signUp, loginParam)
        signUp.injector = injector
        // The params are injected into the builder's intent before start, so the sign-up screen
        // receives them at creation.
        injector.inject()
        signUp.start()
    }

    /**
     * The error is tracked as a third-party error with a null first argument, and a toast with the
     * same message is shown.
     */
    override fun onSystemError() {
        LoginSignupTracker.trackError(
            null,
            "sp_login_method_system_error",
            ResourceUtils.getString(R.string.sp_login_method_system_error),
            getTrackingSession().fromSource,
            getPageTrackParam(),
            errorSource = "third_party"
        )
        ToastUtils.show(R.string.sp_login_method_system_error)
    }

    /**
     * By default an existing sign-up activity is reused and the activities above it are cleared;
     * subclasses may override this.
     */
    open fun getSignUpNavigatorFlags(): Int = Intent.FLAG_ACTIVITY_CLEAR_TOP
}
