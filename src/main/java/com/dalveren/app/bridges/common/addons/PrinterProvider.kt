package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.printer.PrinterHost
import com.dalveren.addon.printer.impl.PrintHandlerImpl

/**
 * The app's provider registered under [PrinterHost]: the printer addon over the app's print
 * handler.
 */
class PrinterProvider : PrinterHost(PrintHandlerImpl())
