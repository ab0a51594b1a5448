/*
 * Fixed integer ids for the password pages, keyed by `id`.
 */
package com.dalveren.app.biz.user.ui.auth2.password.set.proxy

/** The password pages a reset opens on. */
enum class PasswordSetPage(val id: Int) {
    RESET(0),
    RELOGIN_PAGE(1),
}
