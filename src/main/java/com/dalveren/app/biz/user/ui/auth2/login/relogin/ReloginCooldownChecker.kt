/*
 * A single static check that ignores loginMethod and returns false, so any caller that branches on
 * it always takes the replace path.
 */
package com.dalveren.app.biz.user.ui.auth2.login.relogin

/**
 * Tells whether an account's recorded relogin method is to be kept when a login reports another.
 * No login method is held in a cooldown here, so the reported one always replaces it.
 */
object ReloginCooldownChecker {
    @JvmStatic
    fun shouldKeepLastLoginMethod(loginMethod: Int): Boolean = false
}
