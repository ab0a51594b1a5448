/*
 * The return type is nullable, so implementers may report no channel.
 */
package com.dalveren.app.biz.user.ui.auth2.flow.base

/** An auth flow that verifies a phone number: the channel the code went through. */
interface PhoneAuthFlow {
    fun verificationChannel(): String?
}
