/*
 * These adapters route React Native and bundle-library callbacks into the app's safe mode and
 * performance trackers. Both exception handlers pass every throwable to SafeModeApi
 * asynchronously, with no extra detail. The trackers forward timings and markers and do nothing
 * when their tracker is null. BundlePerfTracer matches start and end calls by span name alone.
 * BundleSyncTask asks the ReactApplication singleton to schedule a sync and logs each callback.
 */
package com.dalveren.app.container.rn.react

import com.dalveren.app.commonbiz.safemode.api.SafeModeApi
import com.dalveren.app.commonbiz.safemode.api.SafeModeHolder
import com.dalveren.app.infra.performance.api.track.PerformanceTracker
import com.dalveren.app.infra.performance.api.track.PerformanceTracker2
import com.dalveren.react.modules.imageview.PopupLcpConfig
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.util.ExceptionReporter
import com.facebook.react.util.RNTracker
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.util.PerfTracer
import com.ixtefen.reactpush.v0.UpdateCallback
import java.util.concurrent.ConcurrentHashMap

// The hooks the React Native host sets at start (ReactApplication's constructor): safe mode,
// exception handlers, trackers and marker listeners of React Native and the fork.

/** The container's side of safe mode. */
class ReactSafeModeCallback : SafeModeHolder.Callback

/** React Native's native-module exceptions go to safe mode. */
class ReactExceptionHandler(private val safeModeApi: SafeModeApi) : ExceptionReporter.ExceptionHandler {
    override fun handleException(throwable: Throwable) {
        // The second argument is always null, so safe mode gets the throwable with no added
        // context.
        safeModeApi.handleRnExceptionAsync(throwable, null)
    }
}

/** The fork's native-module exceptions go to safe mode. */
class ShopeeReactExceptionHandler(private val safeModeApi: SafeModeApi) : ExceptionReporter.ExceptionHandler {
    override fun handleException(throwable: Throwable) {
        safeModeApi.handleRnExceptionAsync(throwable, null)
    }
}

/** React Native's named timings go to the performance tracker (module "ReactNative"). */
open class ReactTrackImpl(
    private val app: ReactApplication,
    private val tracker: PerformanceTracker2?,
) : RNTracker.TrackImpl {
    override fun track(name: String, startTime: Long, endTime: Long) {
        // Filed as an action under module "ReactNative" with empty detail and stamped with the
        // start time.
        tracker?.trackAction(startTime, name, "ReactNative", "")
    }
}

/** The fork's named timings, the same way. */
class ShopeeReactTrackImpl(app: ReactApplication, tracker: PerformanceTracker2?) : ReactTrackImpl(app, tracker)

/** The bundle library's load and download spans, as actions of the performance tracker. */
class BundlePerfTracer(
    private val app: ReactApplication,
    private val tracker: PerformanceTracker2?,
) : PerfTracer {
    /**
     * Start times are keyed by span name. A second start of the same name before its end
     * overwrites the first, so overlapping spans that share a name record only the later start.
     */
    private val starts = ConcurrentHashMap<String, Long>()

    override fun start(name: String, detail: String) {
        starts[name] = System.currentTimeMillis()
    }

    override fun end(name: String, detail: String) {
        // remove drops the entry, so each start feeds at most one action. An end with no pending
        // start is ignored. For example, start("load") at 1000 and then end("load") track (1000,
        // "load", "ReactPush", detail); a second end("load") does nothing.
        val start = starts.remove(name) ?: return
        tracker?.trackAction(start, name, "ReactPush", detail)
    }
}

/** The bundle library's unpacking and context waits, as spans of the performance tracker. */
class BundleUnpackTracer(
    private val app: ReactApplication,
    private val tracker: PerformanceTracker?,
) : PerfTracer {
    override fun start(name: String, detail: String) {
        // Pairing a begin with its end is left to the tracker; this class keeps no state of its
        // own.
        tracker?.begin(name, "ReactPush", detail)
    }

    override fun end(name: String, detail: String) {
        tracker?.end(name, "ReactPush", detail)
    }
}

/** React Native's markers, as custom events of the performance tracker. */
open class ReactMarkerTracker(
    private val app: ReactApplication,
    private val tracker: PerformanceTracker2?,
) : ReactMarker.MarkerListener {
    override fun logMarker(name: ReactMarkerConstants, tag: String?, instanceKey: Int) {
        // The enum constant's name becomes the event name, for example "CONTENT_APPEARED"; a null
        // tag is sent as an empty string.
        tracker?.trackCustom(name.name, "ReactNative", tag ?: "")
    }
}

/** The fork's markers, the same way. */
class ShopeeReactMarkerTracker(app: ReactApplication, tracker: PerformanceTracker2?) : ReactMarkerTracker(app, tracker)

/** Marks the first content drawn after a pop-up's image, for the pop-up's LCP. */
class PopupLcpMarkerListener : ReactMarker.MarkerListener {
    /**
     * Volatile, so threads that read the time see the latest write from the marker thread. It
     * stays 0 until a matching marker arrives.
     */
    @Volatile
    var lastContentAppeared = 0L

    override fun logMarker(name: ReactMarkerConstants, tag: String?, instanceKey: Int) {
        // Only the CONTENT_APPEARED marker counts, and only while PopupLcpConfig is enabled. Each
        // match overwrites the previous time.
        if (PopupLcpConfig.enabled && name == ReactMarkerConstants.CONTENT_APPEARED) {
            lastContentAppeared = System.currentTimeMillis()
        }
    }
}

/** Syncs the bundles when the sync period has passed (the app came back to the foreground). */
class BundleSyncTask : Runnable {
    override fun run() {
        // Every run schedules a sync on the process-wide ReactApplication; the callback only logs.
        ReactApplication.getInstance().scheduleBundleSync(object : UpdateCallback {
            override fun onStart() {
                ReactPush.AppLogger.info("bundle sync started")
            }

            override fun onFinish(updated: Boolean) {
                ReactPush.AppLogger.info("bundle sync finished, updated: $updated")
            }

            override fun onError(e: Exception?) {
                // When e is null, the template prints "null" as the message.
                ReactPush.AppLogger.info("bundle sync failed: ${e?.message}")
            }
        })
    }
}
