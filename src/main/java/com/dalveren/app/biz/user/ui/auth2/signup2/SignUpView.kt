package com.dalveren.app.biz.user.ui.auth2.signup2

import android.content.Context
import com.dalveren.app.biz.user.ui.auth2.login.LoginView
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam
import com.dalveren.vn.R

/** The sign-up form: the account and password create the account, which is then logged in. */
class SignUpView(context: Context, navParam: LoginNavParam) : LoginView(context, navParam) {
    override fun submitText() = R.string.sp_sign_up

    override fun addLinks() {}

    override fun onSubmit() {
        getTrackingSession().trackClick("sign_up")
        getPresenter().loginRequest.signUp = true
        super.onSubmit()
    }

    override fun isSignUpPage(): Boolean = true

    override fun getPageType(): String = "sign_up"
}
