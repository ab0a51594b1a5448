/*
 * Turns the inherited login page into a sign-up page. It adds a phone input and a biometric switch
 * into the inherited layout and redirects the submit path to sign-up. On submit, the phone stub's
 * full number is copied into the hidden account input, and the login request's signUp flag is set
 * before the inherited submit runs. The biometric stub shares one LoginStateHolder with this view.
 * On success, a wrapped success view reads that holder and, if biometrics are to be enabled, opens
 * the biometric screen before the original success handling runs.
 */
package com.dalveren.app.biz.user.ui.auth2.signup2

import android.content.Context
import android.view.ViewStub
import com.dalveren.app.biz.user.ui.auth2.biometric.EnableBiometricActivity
import com.dalveren.app.biz.user.ui.auth2.login.LoginView
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam
import com.dalveren.app.biz.user.ui.auth2.signuplogin.shared.LoginStateHolder
import com.dalveren.app.biz.user.ui.auth2.signuplogin.shared.LoginSuccessView
import com.dalveren.app.biz.user.ui.auth2.signuplogin.stub.PhoneStub
import com.dalveren.app.biz.user.ui.auth2.signuplogin.stub.bio.BioStub
import com.dalveren.app.biz.user.ui.auth2.signuplogin.stub.bio.BioVisibilityCallback
import com.dalveren.app.commonbiz.baseui.util.ToastUtils
import com.dalveren.vn.R

/**
 * The sign-up form: the phone number typed in the phone stub (in the account input's place) and the
 * password create the account, which is then logged in; the biometric switch's stub, when shown and
 * left on, turns biometric login on for the new account.
 */
class SignUpView(context: Context, navParam: LoginNavParam) : LoginView(context, navParam), BioVisibilityCallback {
    /**
     * The stub is inserted at the account input's index, so the phone field takes the hidden
     * input's place in the layout order.
     */
    val phoneStub = PhoneStub(ViewStub(context, R.layout.signup_phone_input).also { addView(it, indexOfChild(accountInput)) })
    val loginStateHolder = LoginStateHolder()
    /**
     * Inserted just before the submit button; passing this view as the visibility callback lets
     * notifyBioVisible keep the stub's isBioVisible current.
     */
    val bioStub = BioStub(getTrackingSession(), ViewStub(context, R.layout.bio_switch).also { addView(it, indexOfChild(submitButton)) },
        loginStateHolder, null, this)

    init {
        // Only hidden, not removed: onSubmit still writes the phone number into it for the
        // inherited submit to read.
        accountInput.visibility = GONE
        phoneStub.getPhoneInput().editText.setHint(R.string.sp_phone_number_hint)
    }

    override fun submitText() = R.string.sp_sign_up

    override fun addLinks() {}

    override fun setUpPresenters() {
        super.setUpPresenters()
        // These run after super.setUpPresenters. The stub gets its scope and activity before its
        // presenter is taken from presenterLazy and initBiometric runs.
        bioStub.scope = scope
        bioStub.activity = activity
        bioStub.presenter = bioStub.presenterLazy.value
        bioStub.initBiometric()
        val loggedIn = onLoginSuccessView
        // Delegation keeps every other member of the original success view; only onLoginSuccess
        // gains the biometric step.
        onLoginSuccessView = object : LoginSuccessView by loggedIn {
            override fun onLoginSuccess(redirectPath: String?) {
                // Started before the wrapped call, which may close the page.
                if (loginStateHolder.isBioToBeEnabled()) EnableBiometricActivity.IntentBuilder(activity).scene("sign_up").start()
                loggedIn.onLoginSuccess(redirectPath)
            }
        }
    }

    override fun notifyBioVisible(visible: Boolean) {
        bioStub.isBioVisible = visible
    }

    override fun onSubmit() {
        // An invalid number stops here with a toast: no request, no tracking.
        if (!phoneStub.validatePhone()) {
            ToastUtils.show(R.string.sp_invalid_phone_number)
            return
        }
        accountInput.setText(phoneStub.getFullPhoneNumber())
        getTrackingSession().trackClick("sign_up")
        // Set before super.onSubmit so the request it sends is a sign-up.
        getPresenter().loginRequest.signUp = true
        super.onSubmit()
    }

    override fun isSignUpPage(): Boolean = true

    override fun getPageType(): String = "sign_up"
}
