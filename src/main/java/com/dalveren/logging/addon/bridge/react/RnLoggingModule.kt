/*
 * Exposes six React Native methods under the module name LoggingSDK. Each passes its JSON string,
 * its request class and one EventFilter check to handleLoggingCall. That function parses with
 * Gson, runs the check and always resolves the promise, never rejecting it, so JavaScript reads
 * the outcome from the response code alone.
 */
package com.dalveren.logging.addon.bridge.react

import com.dalveren.logging.addon.proto.EventFilter
import com.dalveren.logging.addon.proto.LoggingBehaviorRequest
import com.dalveren.logging.addon.proto.LoggingContainerRequest
import com.dalveren.logging.addon.proto.LoggingCustomEventRequest
import com.dalveren.logging.addon.proto.LoggingMtBizRequest
import com.dalveren.logging.addon.proto.LoggingResponse
import com.dalveren.logging.addon.proto.MonitorEventRequest
import com.dalveren.logging.addon.proto.TraceEventRequest
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson

/**
 * The logging SDK for React Native pages: each method takes the request as JSON and resolves the
 * promise with a LoggingResponse JSON, code 0 when the SDK took it, 1 when it was invalid.
 */
class RnLoggingModule(
    reactContext: ReactApplicationContext,
    private val sdk: EventFilter,
) : ReactContextBaseJavaModule(reactContext) {
    /**
     * JavaScript looks the module up by this name; RnLoggingModuleV2 reuses it.
     */
    override fun getName(): String = NAME

    /**
     * Each method pairs a request class with one filter method. Here a trace log is parsed as
     * TraceEventRequest and judged by allowRuntime.
     */
    @ReactMethod
    fun traceLog(params: String?, promise: Promise) = handleLoggingCall(params, TraceEventRequest::class.java, sdk::allowRuntime, promise)

    @ReactMethod
    fun customEvent(params: String?, promise: Promise) = handleLoggingCall(params, LoggingCustomEventRequest::class.java, sdk::allowEvent, promise)

    @ReactMethod
    fun mtContainerReport(params: String?, promise: Promise) = handleLoggingCall(params, LoggingContainerRequest::class.java, sdk::allowCategory, promise)

    @ReactMethod
    fun behaviorReport(params: String?, promise: Promise) = handleLoggingCall(params, LoggingBehaviorRequest::class.java, sdk::allowSource, promise)

    /**
     * Route reports are parsed as MonitorEventRequest and judged by allowNetworkType.
     */
    @ReactMethod
    fun mtRouteReport(params: String?, promise: Promise) = handleLoggingCall(params, MonitorEventRequest::class.java, sdk::allowNetworkType, promise)

    @ReactMethod
    fun mtBizReport(params: String?, promise: Promise) = handleLoggingCall(params, LoggingMtBizRequest::class.java, sdk::allowEventType, promise)

    companion object {
        const val NAME = "LoggingSDK"
    }
}

/**
 * One Gson instance is shared by both modules' calls; Gson can be used from several threads at
 * once.
 */
private val gson = Gson()

/** Parses [params], runs [check] on it and resolves [promise] with the LoggingResponse JSON. */
internal fun <T> handleLoggingCall(params: String?, type: Class<T>, check: (T) -> Boolean, promise: Promise) {
    val accepted = try {
        // Null or empty params count as invalid without parsing. The JSON text "null" also parses
        // to null and is rejected.
        val request = if (params.isNullOrEmpty()) null else gson.fromJson(params, type)
        request != null && check(request)
    } catch (e: Exception) {
        false
    }
    // Example: params "{}" for a trace log parses to a request with every field null. If
    // allowRuntime returns false for it, the promise gets code 1 with "parameter invalid".
    val response = if (accepted) LoggingResponse(0, "") else LoggingResponse(1, "parameter invalid")
    promise.resolve(gson.toJson(response))
}
