/*
 * When run, it passes its target activity to NoFocusWindowOptimizer.collapseDecorContent; when it
 * runs is up to whoever posts it.
 */
package com.dalveren.app.apm.anr

import android.app.Activity

/** After the home delay ([delay] ms) shows the [target]'s decor content again. */
class HomeDelayRunnable(private val target: Activity, private val delay: Long) : Runnable {
    override fun run() {
        NoFocusWindowOptimizer.collapseDecorContent(target)
    }
}
