/*
 * A process-wide list that record appends to. It is copy-on-write, so readers can iterate it while
 * other threads add entries.
 */
package com.dalveren.app.container.web.application.lifecycle.listeners

/** Collects the URLs that web views were told to load while the web view collection is on. */
object WebViewUsageListener {
    @JvmField
    val records: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    @JvmStatic
    fun record(entry: String) {
        records.add(entry)
    }
}
