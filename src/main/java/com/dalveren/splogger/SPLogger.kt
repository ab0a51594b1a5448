/*
 * Sends events to LogManager with a null first argument and the flag true. The overload that takes
 * a callback is used only when one is given.
 */
package com.dalveren.splogger

import com.dalveren.addon.logger.Logger
import com.dalveren.logger.manager.LogManager

/** The SDKs' logger: an event and its data go to the log manager, the callback told the outcome. */
object SPLogger {
    fun log(event: String, data: Any?, callback: Logger.EventCallback?) {
        if (callback != null) {
            LogManager.getInstance().log(null, event, data, true, callback)
        } else {
            LogManager.getInstance().log(null, event, data, true)
        }
    }
}
