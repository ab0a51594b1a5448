/*
 * Holds one user id that any thread reads and writes.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service

/** The user whose cookies the homepage fetch synced last; -1 while none was. */
internal object CookieSyncState {
    @Volatile
    var lastUserId = -1L
}
