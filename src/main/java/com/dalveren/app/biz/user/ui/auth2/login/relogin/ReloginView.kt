/*
 * Builds the relogin page by hand into a ReloginBinding and wires each control to a listener
 * object that calls back into this view. setUpPresenters fills in the last account. Each password
 * login passes through ReloginPresenter.loginWithPassword, which stores a PendingLogin here and
 * reveals the retry button. getRetryAction turns that stored login into an action that sends it
 * again. The third-party logins sit in a hidden section that showOtherMethods toggles.
 */
package com.dalveren.app.biz.user.ui.auth2.login.relogin

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.biz.user.api.data.viewmodel.UserLoginData
import com.dalveren.app.biz.user.databinding.ReloginBinding
import com.dalveren.app.biz.user.ui.auth2.login.BaseLoginView
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity
import com.dalveren.app.biz.user.ui.auth2.password.PasswordCustomEditText
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam
import com.dalveren.app.biz.user.ui.auth2.tracking.login.LoginTrackingSession
import com.dalveren.vn.R

/**
 * The relogin page: the account logged in last, with its password; a refused login can be retried,
 * and the page leads to another account, the password reset, sign-up and the third-party logins.
 */
class ReloginView(context: Context, navParam: LoginNavParam) : BaseLoginView(context, navParam) {
    /** A password login the page sent, which the retry action sends again. */
    class PendingLogin(val loginId: String, val password: String)

    fun interface RetryAction {
        fun execute()
    }

    @JvmField
    var loginData: UserLoginData? = null

    /**
     * Null until the first password login is sent; each later send replaces it.
     */
    @JvmField
    var pendingParam: PendingLogin? = null

    @JvmField
    val binding: ReloginBinding
    private val reloginPresenter by lazy { ReloginPresenter(this) }
    private val reloginTrackingSession by lazy { LoginTrackingSession(getPageType()) }

    init {
        // Hidden at first; showOtherMethods(false) reveals it. It stays empty when navParam hides
        // the third-party logins.
        val otherMethods = LinearLayout(context).apply { orientation = VERTICAL; visibility = View.GONE }
        binding = ReloginBinding(TextView(context), PasswordCustomEditText(context).apply { setHint(R.string.sp_password_hint) },
            Button(context).apply { setText(R.string.sp_log_in) }, Button(context).apply { setText(R.string.sp_label_retry); visibility = View.GONE },
            otherMethods)
        addView(binding.tvLoginId)
        addView(binding.passwordField)
        addView(binding.btnLogin.apply { setOnClickListener(PasswordLoginClickListener(this@ReloginView)) })
        addView(binding.btnRetry.apply { setOnClickListener(RetryClickListener(this@ReloginView)) })
        // These links go straight into this view. The third-party ones go into otherMethods, which
        // is added last so it sits at the bottom.
        link(this, R.string.sp_forgot_password, ForgotPasswordClickListener(this))
        link(this, R.string.sp_login_another_account, AnotherAccountClickListener(this))
        if (!navParam.hideSignUp) link(this, R.string.sp_sign_up, SignUpClickListener(this))
        if (!navParam.hideThirdParty) {
            link(this, R.string.sp_login_other_methods, OtherMethodsClickListener(this))
            link(otherMethods, R.string.sp_login_with_google) { onGoogleLoginClicked() }
            link(otherMethods, R.string.sp_login_with_facebook) { onFacebookLoginClicked() }
            link(otherMethods, R.string.sp_login_with_apple) { onAppleLoginClicked() }
        }
        addView(otherMethods)
    }

    private fun link(parent: LinearLayout, text: Int, listener: OnClickListener) =
        parent.addView(TextView(context).apply { setText(text); setOnClickListener(listener) })

    /** The account store is injected by now: the page shows the account logged in last. */
    override fun setUpPresenters() {
        super.setUpPresenters()
        // Takes the newest entry by lastLogin and drops it if its loginId is null, in which case
        // the page shows no account.
        loginData = userLoginStore.loginDataList.maxByOrNull { it.lastLogin }?.takeIf { it.loginId != null }
        binding.tvLoginId.text = loginData?.loginId
    }

    /** Sends the login; a refused one can then be retried. */
    fun onLoginSent(param: PendingLogin) {
        pendingParam = param
        // The retry button appears as soon as a login is sent, before its answer comes back.
        binding.btnRetry.visibility = View.VISIBLE
    }

    /**
     * A null param gives no action. Otherwise the action repeats the stored login through the
     * presenter, which stores it again.
     */
    fun getRetryAction(param: PendingLogin?): RetryAction? =
        param?.let { RetryAction { reloginPresenter.loginWithPassword(it.loginId, it.password) } }

    fun showOtherMethods(hidden: Boolean) {
        // The argument means hide: true hides the section and false shows it.
        binding.layoutOtherMethods.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /** The login page for another account replaces this one. */
    fun navigateToAnotherAccount() {
        // The login screen gets this page's navParam under loginNavParam, and this page then
        // closes.
        activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra("loginNavParam", navParam))
        closePage()
    }

    override fun getPresenter(): ReloginPresenter = reloginPresenter

    override fun getTrackingSession(): LoginTrackingSession = reloginTrackingSession

    override fun getPageType(): String = "relogin"
}
