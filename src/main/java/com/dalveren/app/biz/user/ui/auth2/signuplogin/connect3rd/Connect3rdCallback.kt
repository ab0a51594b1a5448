package com.dalveren.app.biz.user.ui.auth2.signuplogin.connect3rd

/** What a view hears of a third-party sign-in. */
interface Connect3rdCallback {
    /** The sign-in could not run (its SDK failed or is not there). */
    fun onSystemError()

    /** The install attribution is known, so the page may track where it was opened from. */
    fun onAttributionReady()
}
