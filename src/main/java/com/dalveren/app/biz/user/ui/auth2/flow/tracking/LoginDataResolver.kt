/*
 * The latest new-login record is returned only when its user id matches the response's user id. A
 * null response or a record for another account gives null, so an earlier account's record is not
 * reported. The method lookups return the flow's own login and sign-up methods.
 */
package com.dalveren.app.biz.user.ui.auth2.flow.tracking

import com.dalveren.app.biz.user.api.network.processors.login.usecase.LoginResponse
import com.dalveren.app.biz.user.network.processors.login.usecase.NewLoginData
import com.dalveren.app.biz.user.network.processors.login.usecase.NewLoginDataObservable
import com.dalveren.app.biz.user.ui.auth2.flow.base.AuthFlow

/** Reads what a finished login tells tracking: the new login's data, and the methods of the flow it ended. */
object LoginDataResolver {
    /** The last new login's data, when it is the login that [data] answers. */
    fun resolveLoginData(data: LoginResponse?): NewLoginData? =
        NewLoginDataObservable.latest?.takeIf { data != null && it.userId == data.userId }

    fun getLoginMethod(flow: AuthFlow, flowParam: NewLoginData?): String? = flow.loginMethod

    fun getSignUpMethod(flow: AuthFlow, flowParam: NewLoginData?): String? = flow.signUpMethod
}
