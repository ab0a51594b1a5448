/*
 * Chooses which page the relogin screen shows, based on the account with the newest lastLogin.
 */
package com.dalveren.app.biz.user.ui.auth2.login.relogin

import com.dalveren.app.biz.user.network.processors.login.AccountBackend
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.biz.user.ui.auth2.login.BaseLoginView
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity
import com.dalveren.app.biz.user.ui.auth2.login.dynamic.DynamicLoginFragment

/**
 * The relogin screen: the login screen's frame with the relogin page of the account logged in last;
 * an account the account back end gives code-login methods gets the dynamic relogin page.
 */
class ReloginActivity : LoginActivity() {
    override fun createView(): BaseLoginView {
        val last = UserServiceLocator.getLoginStore().loginDataList.maxByOrNull { it.lastLogin }?.loginId
        // Any non-empty back-end method list leads to the dynamic page, even if none of its
        // channels has an option there; that page then offers only the password. No account, a
        // null loginId or an empty method list fall back to ReloginView.
        return if (last != null && AccountBackend.loginMethods(last).isNotEmpty()) {
            DynamicLoginFragment(this, getNavParam())
        } else {
            ReloginView(this, getNavParam())
        }
    }
}
