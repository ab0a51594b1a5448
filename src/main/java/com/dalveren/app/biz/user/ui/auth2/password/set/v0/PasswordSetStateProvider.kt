/*
 * Supplies a fresh `PasswordSetState` for the v0 presenter whenever it is invoked.
 */
package com.dalveren.app.biz.user.ui.auth2.password.set.v0

import com.dalveren.app.biz.user.ui.auth2.password.set.PasswordSetState

/** Makes the presenter's state when it is first read. */
class PasswordSetStateProvider(private val presenter: PasswordSetPresenter) : () -> PasswordSetState {
    /**
     * The presenter argument is not used; every call returns a new, empty state.
     */
    override fun invoke(): PasswordSetState = PasswordSetState()
}
