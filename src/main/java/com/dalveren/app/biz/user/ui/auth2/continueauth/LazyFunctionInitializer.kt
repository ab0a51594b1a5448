/*
 * Implements the Kotlin function type, so an instance can be passed wherever a () -> Boolean is
 * expected.
 */
package com.dalveren.app.biz.user.ui.auth2.continueauth

/**
 * The initializer of [LazyFunctionHolder]'s flag, which the biometric switch's info link reads: true
 * makes the link's span a no-copy span, kept out of copies of the text (chosen: always true).
 */
class LazyFunctionInitializer : () -> Boolean {
    override fun invoke(): Boolean = true
}
