/*
 * Abstract base for OTP flow presenters. A subclass implements sending, verifying and the page
 * action, and reports their outcomes through `view`. The public fields hold delivery settings that
 * the page and the subclass read.
 */
package com.dalveren.app.biz.user.ui.auth2.otp.base

/**
 * What an OTP page asks of its flow: to send a code (over the primary channels, else the fallback
 * ones) and to verify the code entered. With auto-submit on, a complete code is verified at once.
 * The page it drives ([view]) is set when the page is made; a refused step is handed to it.
 */
abstract class OtpPresenter<V> {
    /**
     * Null until a page attaches itself; while it is null, a subclass has no page to report to.
     */
    @JvmField
    var view: V? = null

    @JvmField
    var autoSubmitEnabled: Boolean = true

    /**
     * Defaults to SMS as the only primary channel.
     */
    @JvmField
    var primaryChannels: IntArray = intArrayOf(CHANNEL_SMS)

    /**
     * Null means there are no fallback channels.
     */
    @JvmField
    var fallbackChannels: IntArray? = null

    /** Sends a code to the target; false when it could not be sent. */
    abstract fun sendCode(): Boolean

    /**
     * Returns nothing; a subclass reports the outcome through `view`.
     */
    abstract fun verify(code: String)

    /** The page's action: go back to change the target the code goes to. */
    abstract fun onAction()

    companion object {
        // Channel id of SMS, the default primary channel.
        const val CHANNEL_SMS = 1
    }
}
