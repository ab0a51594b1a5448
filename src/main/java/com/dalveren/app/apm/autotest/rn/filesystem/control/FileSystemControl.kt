/*
 * Holds the autotest file system's gate and its set of control-event listeners. isEnabled is true
 * only when the launch locator finds an AutoTestController that reports a running test; with no
 * controller it is false. addListener and removeListener lock on this object, and adding the same
 * listener twice keeps a single entry.
 */
package com.dalveren.app.apm.autotest.rn.filesystem.control

import com.dalveren.app.biz.launch.api.LaunchApiLocator
import com.dalveren.app.biz.launch.api.autotest.AutoTestController

/**
 * Gate of the autotest file system: its React Native modules and control broadcasts work only
 * while an autotest runs. The modules register here as [Listener]s of the START / STOP control
 * events that [FileSystemReceiver] receives.
 */
object FileSystemControl {

    /** Receives a control event ("START" or "STOP") with the autotest session id, if any. */
    fun interface Listener {
        fun emitControlEvent(type: String, sessionId: String?)
    }

    @JvmField
    val instance: FileSystemControl = this

    /** Guarded by this object's lock. */
    @JvmField
    val listeners: MutableList<Listener> = ArrayList()

    fun isEnabled(): Boolean =
        LaunchApiLocator.locate(AutoTestController::class.java)?.isAutoTestRunning() == true

    fun addListener(listener: Listener) = synchronized(this) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: Listener) = synchronized(this) {
        listeners.remove(listener)
    }
}
