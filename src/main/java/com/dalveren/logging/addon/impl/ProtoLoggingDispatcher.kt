package com.dalveren.logging.addon.impl

import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.addon.proto.EventFilter
import com.dalveren.logging.addon.proto.LoggingBehaviorRequest
import com.dalveren.logging.addon.proto.LoggingContainerRequest
import com.dalveren.logging.addon.proto.LoggingCustomEventRequest
import com.dalveren.logging.addon.proto.LoggingMtBizRequest
import com.dalveren.logging.addon.proto.MonitorEventRequest
import com.dalveren.logging.addon.proto.TraceEventRequest
import com.dalveren.logging.api.behavior.BehaviorRecord
import com.dalveren.logging.api.monitor.MonitorContainerType
import com.dalveren.logging.api.monitor.RuntimeType
import com.dalveren.logging.api.trace.TraceLevel

/**
 * Each method checks a request decoded from JSON and forwards it to LoggingRegistry. It returns
 * true only when the call was made, and false on missing fields, unmatched values or a thrown
 * error.
 */
class ProtoLoggingDispatcher : EventFilter {
    override fun allowRuntime(request: TraceEventRequest): Boolean {
        // A tag and a level are required, plus either a message or non-empty attributes
        return if (request.tag != null &&
            request.tag!!.isNotEmpty() &&
            request.level != null &&
            request.level!!.isNotEmpty() &&
            (request.message != null &&
                request.message!!.isNotEmpty() ||
                request.attributes != null && request.attributes!!.size() != 0)
        ) {
            try {
                // The level must equal one of the five TraceLevel value strings. Any other level
                // returns false without calling the tracer.
                when (request.level) {
                    TraceLevel.VERBOSE.value -> LoggingRegistry.tracer.verbose(request.attributes, request.tag, request.message)
                    TraceLevel.DEBUG.value -> LoggingRegistry.tracer.debug(request.attributes, request.tag, request.message)
                    TraceLevel.INFO.value -> LoggingRegistry.tracer.info(request.attributes, request.tag, request.message)
                    // The warn and error calls take the tag first and null third, while verbose,
                    // debug and info take the attributes first.
                    TraceLevel.WARN.value -> LoggingRegistry.tracer.warn(request.tag, request.message, null, request.attributes)
                    TraceLevel.ERROR.value -> LoggingRegistry.tracer.error(request.tag, request.message, null, request.attributes)
                    else -> return false
                }
                true
            } catch (exception: Throwable) {
                // Anything thrown by the tracer becomes false instead of reaching the caller.
                false
            }
        } else {
            false
        }
    }

    override fun allowEvent(request: LoggingCustomEventRequest): Boolean {
        return try {
            // Only eventName is required. If behavior is null, every holder setter receives null.
            if (request.eventName != null && request.eventName!!.isNotEmpty()) {
                val holder = BehaviorRecord.BehaviorRecordHolder()
                holder.targetName(request.behavior?.targetName)
                holder.bizType(request.behavior?.bizType)
                holder.fromPageId(request.behavior?.fromPageId)
                holder.pageId(request.behavior?.pageId)
                holder.pageStayTime(request.behavior?.pageStayTime)
                holder.viewId(request.behavior?.viewId)
                // toMutableMap makes a new map, so the record does not share the request's map.
                holder.extra(request.behavior?.extra?.toMutableMap())

                LoggingRegistry.behaviorLogger.onEvent(
                    request.eventName!!,
                    holder.record,
                )

                true
            } else {
                false
            }
        } catch (error: Throwable) {
            false
        }
    }

    override fun allowCategory(request: LoggingContainerRequest): Boolean {
        return try {
            if (request.containerType != null && request.containerType!!.isNotEmpty() &&
                request.eventName != null && request.eventName!!.isNotEmpty()
            ) {
                // A container type outside RN, WEB and DRE maps to UNKNOWN, which is rejected
                // below rather than reported.
                val type = when (request.containerType) {
                    MonitorContainerType.RN.value -> MonitorContainerType.RN
                    MonitorContainerType.WEB.value -> MonitorContainerType.WEB
                    MonitorContainerType.DRE.value -> MonitorContainerType.DRE
                    else -> MonitorContainerType.UNKNOWN
                }
                if (type == MonitorContainerType.UNKNOWN) {
                    return false
                }
                LoggingRegistry.monitor.reportMonitor(type, request.eventName!!, request.params)
                true
            } else {
                false
            }
        } catch (error: Exception) {
            false
        }
    }

    override fun allowSource(request: LoggingBehaviorRequest): Boolean {
        return try {
            // Unlike allowEvent, this requires a behavior with a non-empty targetName as well as a
            // behaviorId.
            if ((request.behaviorId != null && request.behaviorId!!.isNotEmpty()) &&
                (request.behavior != null && request.behavior?.targetName != null && request.behavior?.targetName!!.isNotEmpty())
            ) {

                val holder = BehaviorRecord.BehaviorRecordHolder()
                holder.targetName(request.behavior?.targetName)
                holder.bizType(request.behavior?.bizType)
                holder.fromPageId(request.behavior?.fromPageId)
                holder.pageId(request.behavior?.pageId)
                holder.pageStayTime(request.behavior?.pageStayTime)
                holder.viewId(request.behavior?.viewId)
                holder.extra(request.behavior?.extra?.toMutableMap())

                // The behaviorId must match one of these literals exactly and case-sensitively.
                // Any other value returns false before anything is tracked.
                when (request.behaviorId) {
                    "submited" -> LoggingRegistry.behaviorLogger.onCreate(holder.record)

                    "slided" -> LoggingRegistry.behaviorLogger.onPause(holder.record)

                    "longClicked" -> LoggingRegistry.behaviorLogger.onStop(holder.record)

                    "openPage" -> LoggingRegistry.behaviorLogger.onResume(holder.record)

                    "impression" -> LoggingRegistry.behaviorLogger.onDestroy(holder.record)

                    "clicked" -> LoggingRegistry.behaviorLogger.onError(holder.record)

                    else -> return false
                }

                true
            } else {
                false
            }
        } catch (exception: Throwable) {
            false
        }
    }

    override fun allowNetworkType(request: MonitorEventRequest): Boolean {
        return try {
            if (request.eventName != null && request.eventName!!.isNotEmpty() &&
                request.runtimeType != null && request.runtimeType!!.isNotEmpty()
            ) {
                // RuntimeType accepts NATIVE in addition to the container values. An unmatched
                // value maps to UNKNOWN and is rejected.
                val type = when (request.runtimeType) {
                    RuntimeType.RN.value -> RuntimeType.RN
                    RuntimeType.NATIVE.value -> RuntimeType.NATIVE
                    RuntimeType.WEB.value -> RuntimeType.WEB
                    RuntimeType.DRE.value -> RuntimeType.DRE
                    else -> RuntimeType.UNKNOWN
                }
                if (type == RuntimeType.UNKNOWN) {
                    return false
                }

                LoggingRegistry.monitor.reportRuntime(type, request.eventName!!, request.params)
                true
            } else {
                false
            }
        } catch (exception: Throwable) {
            false
        }
    }

    override fun allowEventType(request: LoggingMtBizRequest): Boolean {
        return try {
            if (request.bizType != null && request.bizType!!.isNotEmpty() &&
                request.eventName != null && request.eventName!!.isNotEmpty()
            ) {
                // Only bizType and eventName are checked. data and extra may be null, and the
                // fourth argument is always null.
                LoggingRegistry.monitor.mtBizReport(
                    request.bizType,
                    request.eventName,
                    request.data,
                    null,
                    request.extra,
                )
                true
            } else {
                return false
            }
        } catch (error: Exception) {
            return false
        }
    }
}
