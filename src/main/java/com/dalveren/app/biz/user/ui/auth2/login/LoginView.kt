/*
 * Builds the password login form as plain views, added in a fixed order in init. The submit button
 * logs a click on the page's tracking session and then hands the account and password to a lazily
 * made LoginPresenter. Subclasses reshape the form through the open submitText, addLinks and
 * onSubmit hooks. The navigation and third-party handlers it wires to its links come from
 * BaseLoginView.
 */
package com.dalveren.app.biz.user.ui.auth2.login

import android.content.Context
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalveren.app.biz.user.ui.auth2.password.set.proxy.PasswordSetPage
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam
import com.dalveren.app.biz.user.ui.auth2.tracking.login.LoginTrackingSession
import com.dalveren.vn.R

/**
 * The login form: account and password, the login button, the sign-up and forgot-password links
 * and the third-party logins (each left out when the navigation param hides it).
 */
open class LoginView(context: Context, navParam: LoginNavParam) : BaseLoginView(context, navParam) {
    /**
     * The account field starts filled with navParam.existedAccount, so a caller that already knows
     * the account spares the user typing it.
     */
    val accountInput = EditText(context).apply { setHint(R.string.sp_login_account_hint); setText(navParam.existedAccount) }
    val passwordInput = EditText(context).apply {
        setHint(R.string.sp_password_hint)
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
    val submitButton = Button(context)
    private val loginPresenter by lazy { LoginPresenter(this) }
    private val loginTrackingSession by lazy { LoginTrackingSession(getPageType()) }

    /**
     * submitText and addLinks are open and are called from here. An override therefore runs before
     * the subclass's own properties are initialised and must not read them.
     */
    init {
        addView(accountInput)
        addView(passwordInput)
        submitButton.setText(submitText())
        submitButton.setOnClickListener { onSubmit() }
        addView(submitButton)
        addLinks()
        if (!navParam.hideThirdParty) {
            link(R.string.sp_login_with_google) { onGoogleLoginClicked() }
            link(R.string.sp_login_with_facebook) { onFacebookLoginClicked() }
            link(R.string.sp_login_with_apple) { onAppleLoginClicked() }
        }
    }

    protected open fun submitText() = R.string.sp_log_in

    protected open fun addLinks() {
        link(R.string.sp_forgot_password) { navigateToResetPassword(PasswordSetPage.RESET) }
        if (!navParam.hideSignUp) link(R.string.sp_sign_up) { navigateToSignUp() }
    }

    protected open fun onSubmit() {
        getTrackingSession().trackLoginClick("login_with_password")
        // Only the account is trimmed; the password goes as typed, so any spaces in it are kept.
        loginPresenter.login(accountInput.text.toString().trim(), passwordInput.text.toString())
    }

    protected fun link(text: Int, onClick: () -> Unit) =
        addView(TextView(context).apply { setText(text); setOnClickListener { onClick() } })

    override fun getPresenter(): LoginPresenter<*> = loginPresenter

    override fun getTrackingSession(): LoginTrackingSession = loginTrackingSession

    override fun getPageType(): String = "login"
}
