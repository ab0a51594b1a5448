package com.dalveren.app.container.rn.react

import com.facebook.debug.debugoverlay.model.DebugOverlayTag
import com.facebook.debug.holder.Printer
import com.facebook.debug.tags.ReactDebugOverlayTags
import com.dalveren.app.container.rn.react.context.RNDebugConfig
import com.dalveren.app.splogger.api.SpLoggerProvider

/**
 * Forwards React debug overlay messages to the app logger.
 */
class ReactLogPrinter : Printer {
    /**
     * The activity argument is not kept.
     */
    constructor(reactActivity: ReactActivity?) : super() {}

    /**
     * Messages with a null tag or format are dropped, as are all messages when no logger is
     * available.
     */
    override fun logMessage(tag: DebugOverlayTag?, format: String?, vararg args: Any?) {
        if (null != tag && null != format) {
            if (SpLoggerProvider.get() != null) {
                SpLoggerProvider.get()?.logInfo(tag.name + ": " + String.format(format, *args), null as Any?)
            }
        }
    }

    /**
     * Only bridge calls, UI manager and native module tags can be shown, each behind its own debug
     * setting.
     */
    override fun shouldDisplayLogMessage(tag: DebugOverlayTag?): Boolean {
        val debugConfig = RNDebugConfig
        return (tag == ReactDebugOverlayTags.BRIDGE_CALLS && debugConfig.getLogSettings().isBridgeCallsLogEnabled()) ||
            (tag == ReactDebugOverlayTags.UI_MANAGER && debugConfig.getLogSettings().isUiManagerLogEnabled()) ||
            (tag == ReactDebugOverlayTags.NATIVE_MODULE && debugConfig.getLogSettings().isNativeModuleLogEnabled())
    }

    /**
     * The format string is logged as is, with no formatting applied.
     */
    override fun logMessage(tag: DebugOverlayTag?, format: String?) {
        if (null != tag && null != format) {
            if (SpLoggerProvider.get() != null) {
                SpLoggerProvider.get()?.logInfo(tag.name + ": " + format, null as Any?)
            }
        }
    }
}
