/*
 * Holds one process-wide switch for the terms-of-service consent.
 */
package com.dalveren.app.biz.user.ui.tosconsent

/** Whether logins ask for the terms-of-service consent; off until a config turns it on. */
object TosConsentManager {
    /**
     * JvmStatic gives Java callers static getter and setter methods.
     */
    @JvmStatic
    var enabled: Boolean = false
}
