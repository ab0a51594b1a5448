/*
 * A closed set of two results, so a when over it needs no else branch; a Failure's message may be
 * null.
 */
package com.dalveren.app.biz.user.ui.auth2.continueauth

/** How a continue-auth screen ended: the user is authenticated, or not, with why. */
sealed class ContinueAuthResult {
    object Success : ContinueAuthResult()

    class Failure(@JvmField val message: String?) : ContinueAuthResult()
}
