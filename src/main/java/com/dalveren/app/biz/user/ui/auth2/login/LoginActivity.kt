/*
 * onCreateComponent makes the component and injects the activity. onCreateContent then builds the
 * view, injects it with this activity and sets it as the content. Subclasses change the view only
 * through createView.
 */
package com.dalveren.app.biz.user.ui.auth2.login

import android.os.Bundle
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.biz.user.ui.auth.login.LoginComponent

/** The login screen: the login view under the auth action bar, injected by the login component. */
open class LoginActivity : BaseLoginActivity() {
    override fun onCreateComponent() {
        loginComponent = LoginComponent(UserServiceLocator.getAppComponent()).also { it.inject(this) }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val view = createView()
        loginComponent.inject(view, this)
        loginView = view
        setContent(view)
    }

    protected open fun createView(): BaseLoginView = LoginView(this, getNavParam())

    override fun onDestroy() {
        // loginView may be null if no content was created; the view's scope ends before the base
        // destroy runs.
        loginView?.scope?.onDestroy()
        super.onDestroy()
    }
}
