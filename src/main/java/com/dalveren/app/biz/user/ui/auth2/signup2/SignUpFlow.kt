/*
 * Starts a sign-up. It registers itself as the current flow and then returns a builder whose
 * intent carries the auth scenario. As the bind-phone delegate, it keeps the verified phone, OTP
 * and channel in a draft for the lifetime of the flow. When a user is logged in, it also stores
 * that phone against the user's login data.
 */
package com.dalveren.app.biz.user.ui.auth2.signup2

import android.content.Context
import com.dalveren.app.biz.user.api.data.viewmodel.UserLoginData
import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.biz.user.api.ui.auth2.signup2.SignUpParam
import com.dalveren.app.biz.user.react.protocol.RnBindPhoneSignUpVerifyResult
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.biz.user.ui.auth2.flow.base.FlowManager
import com.dalveren.app.biz.user.ui.auth2.flow.sharedhandler.ForceBindPhoneDelegate

/**
 * A sign-up started from a login page: its builder opens the sign-up screen with the sign-up's param,
 * and the sign-up becomes the auth flow in progress. The phone that the bind-phone page verified for
 * the new account is kept as the account's phone.
 */
class SignUpFlow(val params: SignUpParam) : ForceBindPhoneDelegate {
    /**
     * One draft per flow, returned by `getDraft` and filled by `onVerifyResult`.
     */
    private val draft = ForceBindPhoneDelegate.BindPhoneDraft()

    fun createBuilder(context: Context): SignUpActivity.IntentBuilder {
        // Registered as the current flow before any screen starts, so the flow is current once the
        // builder exists.
        FlowManager.getInstance().currentFlow = this
        return SignUpActivity.IntentBuilder(context).apply {
            // The extra is only put when a scenario exists; `SignUpActivity` reads it under the
            // same key.
            params.authScenario?.let { intent.putExtra(EXTRA_AUTH_SCENARIO, it) }
        }
    }

    override fun getDraft(): ForceBindPhoneDelegate.BindPhoneDraft = draft

    override fun onVerifyResult(result: RnBindPhoneSignUpVerifyResult) {
        // The draft takes all three fields, including null ones, so it always reflects the latest
        // verify result.
        draft.phone = result.phone
        draft.otp = result.otp
        draft.channel = result.channel
        val userId = UserSessionManager.instance.userId
        // A userId of 0 is taken as no logged-in user. Login data is stored only when a user
        // exists and the phone is non-null.
        if (userId != 0L && result.phone != null) {
            UserServiceLocator.getAppComponent().accountStore.addLoginData(UserLoginData(userId = userId, phoneNumber = result.phone))
        }
    }

    companion object {
        /**
         * Extra key shared by the builder and `SignUpActivity`.
         */
        const val EXTRA_AUTH_SCENARIO = "signUpAuthScenario"
    }
}
