package com.dalveren.app.biz.user.ui.auth2.login.relogin

import com.dalveren.app.biz.user.ui.auth2.login.BaseLoginView
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity

/** The relogin screen: the login screen's frame with the relogin page of the account logged in last. */
class ReloginActivity : LoginActivity() {
    override fun createView(): BaseLoginView = ReloginView(this, getNavParam())
}
