package com.dalveren.app.biz.user.ui.auth2.password.set

/** What the password set presenter tells its page. */
interface PasswordSetView {
    fun onPasswordSet()

    fun showError(message: String)
}
