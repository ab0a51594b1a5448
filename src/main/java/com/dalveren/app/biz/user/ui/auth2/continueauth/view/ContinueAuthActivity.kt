/*
 * onCreateContent reads the nav param and either ends at once or opens login for a result.
 * onActivityResult then turns that login's result into Success or Failure. Every end goes through
 * finishWith, which reports to the manager under the request id and then finishes. The login
 * screen's param comes from a mutable companion field, so one value serves every launch.
 */
package com.dalveren.app.biz.user.ui.auth2.continueauth.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.addon.authentication.proto.AuthenticateRequest
import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.biz.user.ui.auth2.BaseAuthActivity
import com.dalveren.app.biz.user.ui.auth2.continueauth.ContinueAuthManager
import com.dalveren.app.biz.user.ui.auth2.continueauth.ContinueAuthResult
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam
import com.dalveren.app.biz.user.util.activity.ActivityIntentBuilder
import com.dalveren.app.biz.user.util.client.LoginIntentFactory
import com.dalveren.app.infra.GsonProvider

/**
 * The continue-auth screen: the authentication addon's request (a flow the manager supports) goes on
 * once the user is authenticated: with a session it passes at once, else the login screen opens and its
 * login passes it; an unsupported flow or a login left without one fails it. The result goes back to the
 * request's callback through the manager, under the launch's request id.
 */
class ContinueAuthActivity : BaseAuthActivity() {
    class IntentBuilder(private val activity: Activity) :
        ActivityIntentBuilder<IntentBuilder>(Intent(activity, ContinueAuthActivity::class.java)) {
        fun flags(flags: Int) = apply { intent.flags = flags }

        fun navParam(navParam: ContinueAuthNavParam) = apply { intent.putExtra(EXTRA_NAV_PARAM, navParam) }

        fun start() = activity.startActivity(intent)
    }

    private var navParam: ContinueAuthNavParam? = null

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // Without a nav param the screen finishes and reports nothing, since no request id is
        // known.
        val param = intent.getParcelableExtra<ContinueAuthNavParam>(EXTRA_NAV_PARAM) ?: return finish()
        navParam = param
        // On re-creation the decision already taken is not repeated; the login's result still
        // arrives through onActivityResult.
        if (savedInstanceState != null) return
        val request = GsonProvider.getGson().fromJson(param.requestJson, AuthenticateRequest::class.java)
        when {
            // A request whose JSON parses to null has a null flow and fails here unless the
            // supported flows contain null. A flow of "x", for example, gives the message
            // "unsupported flow: x".
            request?.flow !in ContinueAuthManager.supportedFlows -> finishWith(ContinueAuthResult.Failure("unsupported flow: ${request?.flow}"))
            // Any user id other than 0 counts as a session, so a user who is already logged in
            // succeeds without seeing login.
            UserSessionManager.instance.userId != 0L -> finishWith(ContinueAuthResult.Success)
            else -> startActivityForResult(
                LoginIntentFactory.create(this, null, null, false).putExtra("loginNavParam", loginNavParam), REQUEST_LOGIN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_LOGIN) return
        // OK alone is not enough: the session must also hold a user id, so a login screen that
        // returns OK without logging in still counts as a failure.
        val loggedIn = resultCode == RESULT_OK && UserSessionManager.instance.userId != 0L
        finishWith(if (loggedIn) ContinueAuthResult.Success else ContinueAuthResult.Failure("login cancelled"))
    }

    private fun finishWith(result: ContinueAuthResult) {
        // The report goes out before finish, under the request id this launch was opened with.
        navParam?.let { ContinueAuthManager.instance.complete(it.requestId, result) }
        finish()
    }

    companion object {
        const val EXTRA_NAV_PARAM = "continueAuthNavParam"
        private const val REQUEST_LOGIN = 1

        /** The login param the screen's login opens with. */
        @JvmField
        var loginNavParam: LoginNavParam = LoginNavParam.EMPTY
    }
}
