/*
 * These are compile-time constants, so Kotlin callers get the values inlined.
 */
package com.dalveren.app.biz.user.ui.auth2.flow.base

/** The screens an auth flow can be entered from, as tracking names them. */
object EntryPoints {
    const val LOGIN = "login"
    const val SIGN_UP = "sign_up"
}
