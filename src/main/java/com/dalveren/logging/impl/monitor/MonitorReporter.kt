package com.dalveren.logging.impl.monitor

import com.google.gson.JsonObject
import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.api.EventTypes
import com.dalveren.logging.api.monitor.MonitorReporter as IMonitorReporter
import com.dalveren.logging.api.monitor.MonitorContainerType
import com.dalveren.logging.api.monitor.MonitorEvent
import com.dalveren.logging.api.monitor.NetworkProtocol
import com.dalveren.logging.api.monitor.ReportResult
import com.dalveren.logging.api.monitor.RuntimeType
import com.dalveren.logging.config.ConfigManager2
import com.dalveren.logging.impl.LogCategory
import com.dalveren.logging.impl.LogTypeIndex
import com.dalveren.logging.internal.LogDispatcher2
import com.dalveren.logging.internal.MetricLogTask
import com.dalveren.logging.internal.guard.CategoryLimitReporter
import com.dalveren.logging.internal.guard.GuardState
import com.dalveren.logging.internal.guard.LogReportTask
import com.dalveren.logging.internal.guard.OverviewLimiter
import com.dalveren.logging.thread.LogExecutors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each report method checks its required arguments first. It throws only when
 * LoggingRegistry.enabled is set and otherwise returns silently.
 */
class MonitorReporter : IMonitorReporter {
    override fun mtBizReport(
        bizType: String?,
        eventName: String?,
        data: String?,
        throwable: Throwable?,
        extra: Map<String, String>?
    ) {
        runSafely {
            val validBizType =
                validateOrNull(bizType, "mtBizReport bizType is null") ?: return@runSafely
            val validEventName = validateOrNull(
                eventName,
                "mtBizReport eventName is null for bizType:$validBizType"
            ) ?: return@runSafely

            submit(
                eventType = EventTypes.keyBizType, 
                typeValue = validBizType, 
                eventName = validEventName, 
                bizType = validBizType,
                payload = {
                    JsonObject().apply {
                        addProperty("data", data)
                        if (throwable != null) {
                            addProperty("e", throwable.message.orEmpty())
                            // Traces over 30 frames keep toString plus the first 30 frames,
                            // dropping causes. For example, 45 frames give a header and 30 "at"
                            // lines. Any failure here yields "".
                            val stackTraceStr = try {
                                val stackTrace = throwable.stackTrace
                                if (stackTrace.size <= 30) {
                                    throwable.stackTraceToString()
                                } else {
                                    val simplifiedStackTrace = stackTrace.take(30).toTypedArray()
                                    var st = throwable.toString()
                                    for (element in simplifiedStackTrace) st += "\nat $element"
                                    st
                                }
                            } catch (ex: Throwable) {
                                ex.message.orEmpty()
                                ""
                            }
                            addProperty("stacktrace", stackTraceStr)
                        }
                        if (extra != null) {
                            // The caller's extra map is nested under "extra" and not merged into
                            // the top level.
                            add("extra", JsonObject().apply { fillJson(extra, this) })
                        }
                    }
                }
            )
        }
    }

    override fun reportNetwork(
        requestType: NetworkProtocol?,
        endpoint: String?,
        requestId: String?,
        extra: Map<String, String>?
    ) {
        runSafely {
            // Enum arguments have only a null check, while string arguments must also be
            // non-empty.
            val validRequestType = requestType ?: run {
                if (LoggingRegistry.enabled) {
                    throw IllegalArgumentException("mtNetworkSummaryReport requestType is null")
                }
                return@runSafely
            }
            val validEndpoint = validateOrNull(
                endpoint,
                "mtNetworkSummaryReport endpoint is null for requestType:${validRequestType.value}"
            ) ?: return@runSafely

            submit(
                eventType = EventTypes.networkSummaryType, 
                typeValue = validRequestType.value, 
                eventName = validEndpoint, 
                bizType = extra?.get("bizType"),
                payload = {
                    JsonObject().apply {
                        if (requestId != null) {
                            addProperty("requestId", requestId)
                        }
                        fillJson(extra, this)
                    }
                }
            )
        }
    }

    override fun reportRuntime(
        routeType: RuntimeType?,
        eventName: String?,
        extra: Map<String, String>?
    ) {
        runSafely {
            val validRouteType = routeType ?: run {
                if (LoggingRegistry.enabled) {
                    throw IllegalArgumentException("mtRouteReport routeType is null")
                }
                return@runSafely
            }
            val validEventName = validateOrNull(
                eventName,
                "mtRouteReport eventName is null for routeType:${validRouteType.value}"
            ) ?: return@runSafely

            submit(
                eventType = EventTypes.routeType, 
                typeValue = validRouteType.value, 
                eventName = validEventName,
                bizType = extra?.get("bizType"),
                payload = {
                    JsonObject().apply {
                        fillJson(extra, this)
                    }
                }
            )
        }
    }

    override fun reportMonitor(
        containerType: MonitorContainerType?,
        eventName: String?,
        extra: Map<String, String>?
    ) {
        runSafely {
            val validContainerType = containerType ?: run {
                if (LoggingRegistry.enabled) {
                    throw IllegalArgumentException("mtContainerReport containerType is null")
                }
                return@runSafely
            }
            val validEventName = validateOrNull(eventName, "mtContainerReport eventName is null") ?: return@runSafely

            submit(
                eventType = EventTypes.containerType, 
                typeValue = validContainerType.value, 
                eventName = validEventName,
                bizType = extra?.get("bizType"),
                payload = {
                    JsonObject().apply {
                        fillJson(extra, this)
                    }
                }
            )
        }
    }

    /**
     * The checks run in a fixed order. SKIPPED results mean a resend will not help, while
     * RETRYABLE ones depend on state that may change.
     */
    override fun report(report: MonitorEvent): ReportResult {
        val monitorType = report.logCategory.takeIf { it.isNotBlank() }
        val eventType = report.subCategory.takeIf { it.isNotBlank() }
        // An event is invalid if either type is blank, schemaVersion is below 1 or timestamp is
        // not positive.
        if (
            monitorType == null ||
            eventType == null ||
            report.source < 1 ||
            report.timestampInMillis <= 0L
        ) {
            return ReportResult.SKIPPED_INVALID_EVENT
        }

        if (!ConfigManager2.basicLoaded) {
            return ReportResult.RETRYABLE_CONFIG_NOT_READY
        }

        // A non-positive id means the type is not indexed. This is reported as retryable, not
        // skipped.
        val typeId = LogTypeIndex.instance.getTypeId(monitorType)
        if (typeId <= 0) {
            return ReportResult.RETRYABLE_UNKNOWN_MONITOR_TYPE
        }

        if (ConfigManager2.monitorLogEnabled != true) {
            return ReportResult.SKIPPED_MONITOR_DISABLED
        }

        if (!ConfigManager2.isMetricEnabled(monitorType)) {
            // Only the first skipped event of each monitor type is reported
            val reported = CategoryLimitReporter.disabledMetricTypes.getOrPut(monitorType) { AtomicBoolean(false) }
            // compareAndSet lets exactly one caller per type send the notice. The flag stays set
            // even if the executor rejects the task, so a notice dropped here is never sent.
            if (reported.compareAndSet(false, true)) {
                val message = "metric disabled by switch: monitorType=$monitorType, eventType=$eventType"
                try {
                    LogExecutors.executor.execute(LogReportTask(message))
                } catch (_: Throwable) {
                }
            }
            return ReportResult.SKIPPED_METRIC_DISABLED
        }

        val attrs = report.content.apply {
            // schema_version is added to the caller's attributes, so it reaches the payload
            // alongside them.
            addProperty("schema_version", report.source)
        }
        val subCategory = report.eventName
        val commonInfo = report.commonInfo
        val timestamp = report.timestampInMillis
        // The cached flag is re-read just before acquire. Returning here takes no limiter slot, so
        // nothing has to be given back.
        val monitorEnabledSnapshot: Boolean = MonitorEnabledFlag()
        if (!monitorEnabledSnapshot) {
            return ReportResult.SKIPPED_MONITOR_DISABLED
        }

        // A null result means the limiter refused the event. No slot was taken, so nothing is
        // released.
        val overviewInfo = OverviewLimiter.INSTANCE.acquire(
            monitorType,
            eventType,
            subCategory.orEmpty(),
            true
        ) ?: return ReportResult.RETRYABLE_CIRCUIT_OPEN
        return try {
            LogExecutors.executor.execute(
                MetricLogTask(
                    monitorType,
                    eventType,
                    subCategory,
                    { attrs },
                    overviewInfo,
                    commonInfo,
                    timestamp
                )
            )
            ReportResult.ENQUEUED
        } catch (_: Throwable) {
            // Give back the slot taken by acquire when the task could not be queued
            synchronized(GuardState.INSTANCE) {
                // allowed makes the slot return happen at most once. tripped is recomputed
                // afterwards. With limit 100, pending 10 and count 91, count drops to 90, and 10 +
                // 90 >= 100 keeps it tripped.
                if (overviewInfo.allowed) {
                    overviewInfo.allowed = false
                    GuardState.count--
                    GuardState.limitHit =
                        GuardState.pending.get() + GuardState.count >= GuardState.overviewLimit
                }
            }
            ReportResult.RETRYABLE_EXECUTOR_REJECTED
        }
    }

    /**
     * Exceptions from block are swallowed unless LoggingRegistry.enabled is set, and then they are
     * rethrown unchanged.
     */
    fun runSafely(block: () -> Unit) {
        runCatching { block() }.onFailure {
            it.message.orEmpty()
            if (LoggingRegistry.enabled) {
                throw it
            }
        }
    }

    /**
     * Null and empty strings are rejected. This throws when LoggingRegistry.enabled is set, and
     * otherwise returns null so the caller returns early.
     */
    private fun validateOrNull(value: String?, message: String): String? {
        return if (!value.isNullOrEmpty()) {
            value
        } else {
            if (LoggingRegistry.enabled) {
                throw IllegalArgumentException(message)
            }
            null
        }
    }

    private fun submit(
        eventType: String,
        typeValue: String,
        eventName: String,
        bizType: String?,
        payload: () -> JsonObject
    ) {
        // The payload lambda is handed over as is, and MonitorLogToggle is passed as the enabling
        // check.
        LogDispatcher2.instance.dispatch(
            eventType,
            typeValue,
            eventName,
            bizType,
            MonitorLogToggle,
            null,
            null,
            LogCategory.DEFAULT,
            payload
        )
    }

    /**
     * A null source adds nothing. Otherwise every entry is copied into target by key.
     */
    fun fillJson(source: Map<String, String>?, target: JsonObject) {
        source ?: return
        for ((key, value) in source) {
            target.addProperty(key, value)
        }
    }
}
