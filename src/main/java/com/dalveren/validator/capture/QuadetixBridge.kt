package com.dalveren.validator.capture

import java.lang.reflect.Method

internal class QuadetixBridge private constructor(
    val target: Any,
    val trackerClass: Class<*>,
    val callbackClass: Class<*>,
    val addBridge: Method,
    val removeBridge: Method,
) {
    internal class ConnectResult(val status: String, val bridge: QuadetixBridge? = null)

    internal class Registration(val bridge: QuadetixBridge, val listener: Any)

    companion object {
        fun connect(loader: ClassLoader): ConnectResult {
            // Loading with initialize=false avoids running the tracker's static initializers just
            // to probe for it.
            val tracker = try {
                Class.forName("com.quadetix.migootracker.QuadetixTracker", false, loader)
            } catch (_: ClassNotFoundException) {
                return ConnectResult("NOT_INTEGRATED")
            } catch (_: LinkageError) {
                return ConnectResult("ERROR")
            }
            return try {
                // Every lookup below runs before the initialized check, so an incompatible SDK
                // reports UNSUPPORTED_SDK even before init.
                val callback = Class.forName("com.quadetix.validate.TrackingReadDataCallBacks", false, loader)
                require(callback.isInterface)
                callback.getMethod("readData", String::class.java)
                val add = tracker.getMethod("addReadDataBridge", callback)
                val remove = tracker.getMethod("removeReadDataBridge", callback)
                val initialized = tracker.getMethod("isInitialized").invoke(null) as? Boolean ?: false
                // A non-Boolean or null result counts as not initialized; callers may retry.
                if (!initialized) return ConnectResult("WAITING_FOR_INIT")
                val instance = tracker.getMethod("getInstance").invoke(null)
                    ?: return ConnectResult("WAITING_FOR_INIT")
                ConnectResult(
                    "READY",
                    QuadetixBridge(instance, tracker, callback, add, remove),
                )
            } catch (_: NoSuchMethodException) {
                ConnectResult("UNSUPPORTED_SDK")
            } catch (_: ClassNotFoundException) {
                ConnectResult("UNSUPPORTED_SDK")
            } catch (_: Exception) {
                ConnectResult("ERROR")
            } catch (_: LinkageError) {
                ConnectResult("ERROR")
            }
        }
    }
}
