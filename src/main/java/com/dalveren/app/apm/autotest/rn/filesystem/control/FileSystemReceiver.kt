package com.dalveren.app.apm.autotest.rn.filesystem.control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Turns the autotest START and STOP broadcasts into control events for each registered listener.
 */
class FileSystemReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (!FileSystemControl.isEnabled()) return

        val action = intent.action ?: return
        val type = when (action) {
            "com.dalveren.app.autotest.START" -> "START"
            "com.dalveren.app.autotest.STOP" -> "STOP"
            else -> return
        }

        val sessionId = intent.getStringExtra("session_id")
        
        if (FileSystemControl.isEnabled()) {
            // Copies the listeners under the FileSystemControl lock so a listener can register or
            // unregister during emission without breaking the loop.
            val listenersSnapshot = synchronized(FileSystemControl) {
                FileSystemControl.listeners.toList()
            }
            listenersSnapshot.forEach { listener ->
                runCatching {
                    listener.emitControlEvent(type, sessionId)
                }
            }
        }
    }
}
