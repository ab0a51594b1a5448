/*
 * A volatile flag, so a change made on one thread is seen by all others.
 */
package com.dalveren.app.container.web.asm.fix.webviewcollect

/** Whether web view loads are collected (WebViewUsageListener); off unless set. */
object WebViewCollectConfig {
    @JvmStatic
    @Volatile
    var webCollectToggle: Boolean = false
}
