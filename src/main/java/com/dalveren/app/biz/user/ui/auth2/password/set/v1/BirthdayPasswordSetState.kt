/*
 * State for the birthday page, extending the base state. It reads the birthday and context through
 * the presenter's lazily made binding. That binding is the attached `BirthdayPasswordLayout`'s own
 * binding, so those getters need the layout to be attached as the view.
 */
package com.dalveren.app.biz.user.ui.auth2.password.set.v1

import android.content.Context
import com.dalveren.app.biz.user.databinding.BirthdayPasswordBinding
import com.dalveren.app.biz.user.ui.auth2.password.set.PasswordSetState
import com.dalveren.app.biz.user.ui.auth2.tracking.LoginSignupTracker.LoginPage
import com.dalveren.app.biz.user.ui.auth2.tracking.TrackingSession

/**
 * The birthday password page's state: the CPF number, the sign-up method it came from, the page's
 * tracking, and the birthday, which is the picked time kept on the birthday field once one was picked.
 */
class BirthdayPasswordSetState(private val presenter: BirthdayPasswordSetPresenter) : PasswordSetState() {
    var cpfNumber: String? = null
    var fromMethod: String? = null
    val trackingSession = TrackingSession(LoginPage.SIGN_UP.id)
    /**
     * Setter is private; outside code changes it through `setBirthdaySelected`.
     */
    var birthdaySelected = false
        private set

    /**
     * Reads the presenter's lazy binding; the first read resolves it through the view.
     */
    private val binding get() = presenter.bindingLazy.value as BirthdayPasswordBinding

    val context: Context get() = binding.root.context

    /**
     * Null until a date is selected; after that it is the field tag, or null if the tag is not a
     * Long.
     */
    val birthDay: Long? get() = if (birthdaySelected) binding.birthdayField.tag as? Long else null

    companion object {
        @JvmStatic
        fun setBirthdaySelected(state: BirthdayPasswordSetState, selected: Boolean) {
            state.birthdaySelected = selected
        }
    }
}

/** Makes the presenter's state when it is first read. */
class BirthdayStateProvider(private val presenter: BirthdayPasswordSetPresenter) : () -> BirthdayPasswordSetState {
    /**
     * Each call makes a new state tied to the given presenter.
     */
    override fun invoke() = BirthdayPasswordSetState(presenter)
}

/** Binds the presenter's page when the binding is first read. */
class BirthdayBindingProvider(private val presenter: BirthdayPasswordSetPresenter) : () -> BirthdayPasswordBinding {
    /**
     * Casts the presenter's view, which must already be a `BirthdayPasswordLayout`; the layout
     * sets itself as the view in its init.
     */
    override fun invoke() = (presenter.getView() as BirthdayPasswordLayout).binding
}
