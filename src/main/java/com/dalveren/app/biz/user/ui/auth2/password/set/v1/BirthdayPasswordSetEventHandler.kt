/*
 * On the presenter's bus, records a sign-up success action for each accepted password set.
 */
package com.dalveren.app.biz.user.ui.auth2.password.set.v1

import com.dalveren.app.biz.user.domain.interactor.SetPasswordInteractor
import com.dalveren.app.biz.user.ui.auth2.tracking.LoginSignupTracker.LoginPage
import com.dalveren.protocol.action.ResponseCommon
import com.ixtefen.android.appkit.eventbus.EventRegistrar
import com.ixtefen.android.appkit.eventbus.EventSubscriber

/** Tracks the sign-up's password set that the back end took (its refusals are tracked by the presenter). */
class BirthdayPasswordSetEventHandler(private val presenter: BirthdayPasswordSetPresenter) : EventRegistrar {
    private val subscriber = EventSubscriber { event ->
        val response = event.data as? ResponseCommon
        // Only errcode 0 is tracked. Non-`ResponseCommon` data gives null, which is skipped.
        if (response?.errcode == 0) presenter.getState().trackingSession.trackAction(LoginPage.SIGN_UP.id, "action_sign_up_success")
    }

    /**
     * Registers on the presenter's `contextHelper`, using the same subscriber instance that
     * `unregister` removes.
     */
    override fun register() = presenter.contextHelper.register(SetPasswordInteractor.EVENT, subscriber)

    override fun unregister() = presenter.contextHelper.unregister(SetPasswordInteractor.EVENT, subscriber)

    /**
     * No UI-level registration is needed; tracking happens through `register`.
     */
    override fun registerUI() {}

    override fun unregisterUI() {}
}
