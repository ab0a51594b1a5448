/*
 * Callbacks the password set presenter uses to report results to its page.
 */
package com.dalveren.app.biz.user.ui.auth2.password.set

/** What the password set presenter tells its page. */
interface PasswordSetView {
    fun onPasswordSet()

    fun showError(message: String)

    /** The birthday page's submit: the password is set once the picked birthday holds. */
    fun submitWithBirthday(presenter: PasswordSetBasePresenter, cpfNumber: String, birthDay: Long?) {}
}
