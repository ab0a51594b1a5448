/*
 * Offers the same six methods as RnLoggingModule, with the same request classes and EventFilter
 * checks, but built on the forked React Native runtime's context and base module classes. It
 * shares handleLoggingCall and its Gson instance, so parsing and responses match the first module
 * exactly.
 */
package com.dalveren.logging.addon.bridge.react

import com.dalveren.logging.addon.proto.EventFilter
import com.dalveren.logging.addon.proto.LoggingBehaviorRequest
import com.dalveren.logging.addon.proto.LoggingContainerRequest
import com.dalveren.logging.addon.proto.LoggingCustomEventRequest
import com.dalveren.logging.addon.proto.LoggingMtBizRequest
import com.dalveren.logging.addon.proto.MonitorEventRequest
import com.dalveren.logging.addon.proto.TraceEventRequest
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule

/**
 * [RnLoggingModule] for the forked React Native runtime.
 */
class RnLoggingModuleV2(
    reactContext: ReactApplicationContext,
    private val sdk: EventFilter,
) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Uses the same name as RnLoggingModule, so JavaScript calls either runtime the same way.
     */
    override fun getName(): String = RnLoggingModule.NAME

    /**
     * The method names and check pairings must stay in step with RnLoggingModule, since both serve
     * the same JavaScript calls.
     */
    @ReactMethod
    fun traceLog(params: String?, promise: Promise) = handleLoggingCall(params, TraceEventRequest::class.java, sdk::allowRuntime, promise)

    @ReactMethod
    fun customEvent(params: String?, promise: Promise) = handleLoggingCall(params, LoggingCustomEventRequest::class.java, sdk::allowEvent, promise)

    @ReactMethod
    fun mtContainerReport(params: String?, promise: Promise) = handleLoggingCall(params, LoggingContainerRequest::class.java, sdk::allowCategory, promise)

    @ReactMethod
    fun behaviorReport(params: String?, promise: Promise) = handleLoggingCall(params, LoggingBehaviorRequest::class.java, sdk::allowSource, promise)

    @ReactMethod
    fun mtRouteReport(params: String?, promise: Promise) = handleLoggingCall(params, MonitorEventRequest::class.java, sdk::allowNetworkType, promise)

    /**
     * Business reports are judged by allowEventType, the same check the web bridge uses for
     * mtBizReport.
     */
    @ReactMethod
    fun mtBizReport(params: String?, promise: Promise) = handleLoggingCall(params, LoggingMtBizRequest::class.java, sdk::allowEventType, promise)
}
