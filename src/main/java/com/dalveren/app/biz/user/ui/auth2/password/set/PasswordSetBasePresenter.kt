/*
 * Shared submit logic for the password set pages. `submit` sends one request through the
 * interactor and marks the state as submitting. `onResult` clears that mark and routes the answer
 * to the view. Subclasses supply the view, interactor and state, and may override the start, stop,
 * submit and error-message hooks.
 */
package com.dalveren.app.biz.user.ui.auth2.password.set

import com.dalveren.app.biz.user.domain.interactor.SetPasswordInteractor
import com.dalveren.app.network.processors.data.NetworkResponse
import com.dalveren.protocol.action.ResponseCommon

/**
 * Sets the page's new password through the interactor, once at a time, and tells the page the
 * back end's answer.
 */
abstract class PasswordSetBasePresenter {
    /**
     * Null when no page is attached; a result that arrives then is dropped after the state is
     * updated.
     */
    abstract fun getView(): PasswordSetView?

    abstract fun getInteractor(): SetPasswordInteractor

    /**
     * Holds the `submitting` guard and reset ticket that `submit` and `onResult` share.
     */
    abstract fun getState(): PasswordSetState

    /**
     * Hook the layouts call when attached to the window; the base version does nothing.
     */
    open fun onStart() {}

    /**
     * Hook the layouts call before detaching from the window; the base version does nothing.
     */
    open fun onDestroy() {}

    /** Continue pressed on a page that hands its form to the view first (the birthday page). */
    open fun onSubmit() {}

    /** The message a refused set shows; null when the page already showed the refusal. */
    open fun getErrorMessage(networkResponse: NetworkResponse): String? = networkResponse.responseCommon?.err_message ?: ""

    /**
     * A second call while one is in flight returns without sending. A null reset ticket is sent as
     * an empty string.
     */
    fun submit(password: String, logoutOtherDevices: Boolean) {
        val state = getState()
        if (state.submitting) return
        state.submitting = true
        getInteractor().execute(SetPasswordInteractor.Data(state.resetTicket ?: "", password, logoutOtherDevices))
    }

    /** The interactor's answer. */
    fun onResult(response: ResponseCommon) {
        // Cleared before the view check, so a later submit works even when the result came with no
        // page attached.
        getState().submitting = false
        val view = getView() ?: return
        // errcode 0 calls `onPasswordSet`; otherwise the message is shown when `getErrorMessage`
        // returns non-null. By default that is the response's `err_message`, or an empty string
        // when it or `responseCommon` is null.
        if (response.errcode == 0) view.onPasswordSet() else getErrorMessage(NetworkResponse(response))?.let(view::showError)
    }
}
