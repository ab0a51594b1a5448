/*
 * Bridges the event bus to the v0 presenter by forwarding set-password results to `onResult`.
 */
package com.dalveren.app.biz.user.ui.auth2.password.set.v0

import com.dalveren.app.biz.user.domain.interactor.SetPasswordInteractor
import com.dalveren.protocol.action.ResponseCommon
import com.ixtefen.android.appkit.eventbus.EventRegistrar
import com.ixtefen.android.appkit.eventbus.EventSubscriber

/** Hands the set-password answers posted on the presenter's bus to the presenter. */
class PasswordSetEventHandler(private val presenter: PasswordSetPresenter) : EventRegistrar {
    /**
     * Events whose data is not a `ResponseCommon` are ignored.
     */
    private val subscriber = EventSubscriber { event -> (event.data as? ResponseCommon)?.let(presenter::onResult) }

    /**
     * Uses the same subscriber instance as `unregister`, so unregistering removes exactly this
     * one.
     */
    override fun register() = presenter.infra.register(SetPasswordInteractor.EVENT, subscriber)

    override fun unregister() = presenter.infra.unregister(SetPasswordInteractor.EVENT, subscriber)

    /**
     * No UI-level registration is needed; results arrive via `register`.
     */
    override fun registerUI() {}

    override fun unregisterUI() {}
}
