/*
 * Holds the view and asks its activity delegate to render when run.
 */
package com.dalveren.app.container.dre.ui

/** Renders a DRE view's page, off the main thread. */
class RenderRunnable(private val view: DREView) : Runnable {
    override fun run() {
        view.getDreActivityDelegate().render()
    }
}
