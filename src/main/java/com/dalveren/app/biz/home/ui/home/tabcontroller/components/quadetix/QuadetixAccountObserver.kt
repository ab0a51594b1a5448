/*
 * Reads the session's user id on each call and passes it on: id 0 means no user and sends null,
 * while id 12345 sends "12345".
 */
package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

import com.dalveren.app.biz.user.api.manager.UserSessionManager

/**
 * Keeps the assistant plugin told of the signed-in account. The app has no account-change event in
 * the tree yet, so the plugin is told the account once, when the observer is registered (null when
 * no user is signed in).
 */
object QuadetixAccountObserver {
    fun registerAccountObserver() {
        val userId = UserSessionManager.instance.userId
        QuadetixTabHelper.notifyHostAccountChanged(if (userId == 0L) null else userId.toString())
    }
}
