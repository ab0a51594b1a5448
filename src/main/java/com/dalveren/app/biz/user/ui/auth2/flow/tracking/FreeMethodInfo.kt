/*
 * hasFreeMethod is nullable. The Checker accepts any non-empty method: "phone" passes, while ""
 * and null fail.
 */
package com.dalveren.app.biz.user.ui.auth2.flow.tracking

/** Whether the account has a login method free of a password. */
class FreeMethodInfo(val hasFreeMethod: Boolean?) {
    object Checker {
        /** A login method the events can name: one that is given. */
        fun isFullLoginMethod(loginMethod: String?): Boolean = !loginMethod.isNullOrEmpty()
    }
}
