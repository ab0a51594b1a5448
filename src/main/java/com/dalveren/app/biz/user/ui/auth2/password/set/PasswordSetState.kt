/*
 * Mutable state one password set page shares between its presenter and its layout.
 */
package com.dalveren.app.biz.user.ui.auth2.password.set

/** The password set page's state: the reset ticket it sets the password with, and whether a set is under way. */
open class PasswordSetState {
    var resetTicket: String? = null
    var submitting: Boolean = false
}
