package com.dalveren.luban.module.memory2.business;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.api.monitor.MonitorEvent;
import com.dalveren.logging.api.monitor.MonitorEventType;
import com.dalveren.logging.api.monitor.ReportResult;
import com.dalveren.logging.model.LogBatchOuterClass;
import com.dalveren.luban.api.memory2.IMemory2Info;
import com.dalveren.luban.base.gson.GsonManager;
import com.dalveren.luban.common.model.common.CommonInfo;
import com.dalveren.luban.module.memory2.data.AppMemoryUsageV2Info;
import com.dalveren.luban.module.memory2.data.MemoryRiskInfo;
import com.dalveren.luban.module.memory2.data.PageMemoryUsageV2Info;
import com.dalveren.luban.module.memory2.data.TimerMemoryUsageV2Info;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Reporter for memory usage events.
 *
 * Builds a flattened JSON report for each event and sends it to the logging monitor.
 */
public final class MemoryUsageV2Reporter {

    @NotNull
    public static final MemoryUsageV2Reporter INSTANCE = new MemoryUsageV2Reporter();

    @NotNull
    public static final List<String> detailKeys = kotlin.collections.CollectionsKt.listOf(
        "appMemoryDetail",
        "javaMemoryDetail",
        "vmMemoryDetail",
        "pageMemoryDetail",
        "timerMemoryDetail",
        "riskDetail"
    );

    /**
     * Returns null both when the toggle is off and when any step of the report throws, so callers
     * cannot tell a skipped report from a failed one.
     */
    public final ReportResult reportToLogging(@NotNull IMemory2Info memoryUsageInfo, boolean enableLoggingChannel) {
        if (!enableLoggingChannel) {
            ReportLogger.INSTANCE.log("MEMORY_LoggingReporter", "logging report skipped, toggle is off");
            return null;
        }

        // Holds either the report result or a Result failure wrapper; the check below separates
        // the two before the cast.
        Object result;
        try {
            String eventName = MonitorEventType.MEMORY.getValue();
            String eventType = getReportKind(memoryUsageInfo);
            String level = resolveLevel(memoryUsageInfo);
            long timestamp = resolveTimestampMs(memoryUsageInfo);
            CommonInfo commonInfo = resolveCommonInfo(memoryUsageInfo);
            // The common info is converted to protobuf bytes and re-parsed into the logging SDK's
            // CommonInfo type, since the two message classes are distinct.
            LogBatchOuterClass.CommonInfo pbCommonInfo = LogBatchOuterClass.CommonInfo.parseFrom(
                commonInfo.toPBCommonInfo().toByteArray());
            com.google.gson.JsonObject jsonObject = buildReportJson(memoryUsageInfo);
            MonitorEvent monitorEvent = new MonitorEvent(
                eventName,
                eventType,
                1,
                timestamp,
                pbCommonInfo,
                jsonObject,
                level
            );
            result = LoggingRegistry.monitor.report(monitorEvent);
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }

        // Non-null only when the try block stored a failure, so the cast at the end never sees a
        // failure wrapper.
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            ReportLogger.INSTANCE.log(
                "MEMORY_LoggingReporter",
                "logging report failed, type=%s, message=%s",
                memoryUsageInfo.getClass().getSimpleName(),
                error.getMessage());
            return null;
        }
        return (ReportResult) result;
    }

    /**
     * Only the four known info types carry an event type; any other implementation reports an
     * empty kind.
     */
    @NotNull
    public final String getReportKind(@NotNull IMemory2Info memoryUsageInfo) {
        if (memoryUsageInfo instanceof AppMemoryUsageV2Info) {
            return String.valueOf(((AppMemoryUsageV2Info) memoryUsageInfo).getEventType());
        }
        if (memoryUsageInfo instanceof PageMemoryUsageV2Info) {
            return String.valueOf(((PageMemoryUsageV2Info) memoryUsageInfo).getEventType());
        }
        if (memoryUsageInfo instanceof TimerMemoryUsageV2Info) {
            return String.valueOf(((TimerMemoryUsageV2Info) memoryUsageInfo).getEventType());
        }
        if (memoryUsageInfo instanceof MemoryRiskInfo) {
            return String.valueOf(((MemoryRiskInfo) memoryUsageInfo).eventType);
        }
        return "";
    }

    /**
     * Only app-level info carries a stored timestamp; other types, and a timestamp of zero or
     * below, fall back to the current time when called.
     */
    public final long resolveTimestampMs(@NotNull IMemory2Info memoryUsageInfo) {
        AppMemoryUsageV2Info appInfo = memoryUsageInfo instanceof AppMemoryUsageV2Info
            ? (AppMemoryUsageV2Info) memoryUsageInfo
            : null;
        Long lastTimestamp = appInfo != null ? appInfo.getLastTimestamp() : 0L;
        if (lastTimestamp <= 0L) {
            return System.currentTimeMillis();
        }
        return lastTimestamp;
    }

    @NotNull
    private String resolveLevel(@NotNull IMemory2Info memoryUsageInfo) {
        if (memoryUsageInfo instanceof AppMemoryUsageV2Info) {
            return "app";
        }
        if (memoryUsageInfo instanceof PageMemoryUsageV2Info) {
            return "page";
        }
        if (memoryUsageInfo instanceof TimerMemoryUsageV2Info) {
            return "timer";
        }
        if (memoryUsageInfo instanceof MemoryRiskInfo) {
            return "risk";
        }
        return "";
    }

    /**
     * Falls back to a fresh CommonInfo when the info is not app-level, when no JSON was persisted,
     * or when that JSON yields null.
     */
    @NotNull
    private CommonInfo resolveCommonInfo(@NotNull IMemory2Info memoryUsageInfo) {
        AppMemoryUsageV2Info appInfo = memoryUsageInfo instanceof AppMemoryUsageV2Info
            ? (AppMemoryUsageV2Info) memoryUsageInfo
            : null;
        String persistedJson = appInfo != null ? appInfo.getPersistedCommonInfoJson() : null;
        if (persistedJson != null && !persistedJson.isEmpty()) {
            CommonInfo commonInfo = GsonManager.INSTANCE.fromJson(
                com.dalveren.luban.common.model.common.CommonInfo.class,
                persistedJson);
            if (commonInfo != null) {
                return commonInfo;
            }
        }
        return new CommonInfo();
    }

    /**
     * Serialises the whole info object, then adds report_kind and event_timestamp_ms and expands
     * the detail strings into flat keys.
     */
    @NotNull
    public final com.google.gson.JsonObject buildReportJson(@NotNull IMemory2Info memoryUsageInfo) {
        String json = GsonManager.INSTANCE.toJson(memoryUsageInfo);
        com.google.gson.JsonObject jsonObject = (json != null
            ? com.google.gson.JsonParser.parseString(json).getAsJsonObject()
            : new com.google.gson.JsonObject());
        // The persisted common info already travels in the event's common info, so its raw JSON is
        // removed from the payload.
        jsonObject.remove("persistedCommonInfoJson");
        jsonObject.addProperty("report_kind", getReportKind(memoryUsageInfo));
        jsonObject.addProperty("event_timestamp_ms", resolveTimestampMs(memoryUsageInfo));

        // Detail sections are stored as JSON strings; expand them into prefixed top-level keys.
        for (String detailKey : detailKeys) {
            // Detail sections that are missing, not strings, empty, or not parseable as a JSON
            // object are left untouched under their original key.
            com.google.gson.JsonElement detailElement = jsonObject.get(detailKey);
            com.google.gson.JsonPrimitive primitiveElement = detailElement instanceof com.google.gson.JsonPrimitive
                ? (com.google.gson.JsonPrimitive) detailElement
                : null;
            String detailJson = primitiveElement != null
                ? primitiveElement.getAsString()
                : null;
            if (detailJson == null || detailJson.isEmpty()) {
                continue;
            }

            Object parsedResult;
            try {
                parsedResult = com.google.gson.JsonParser.parseString(detailJson).getAsJsonObject();
            } catch (Throwable t) {
                parsedResult = kotlin.ResultKt.createFailure(t);
            }
            com.google.gson.JsonObject detailObj = parsedResult instanceof kotlin.Result.Failure
                ? null
                : (com.google.gson.JsonObject) parsedResult;
            if (detailObj == null) {
                continue;
            }

            // The string form is removed only after parsing succeeds, so a bad detail never loses
            // its data.
            jsonObject.remove(detailKey);
            Set<Map.Entry<String, com.google.gson.JsonElement>> detailEntries = detailObj.entrySet();
            for (Map.Entry<String, com.google.gson.JsonElement> entry : detailEntries) {
                String key = entry.getKey();
                com.google.gson.JsonElement value = entry.getValue();
                // For example, key "pss" inside "appMemoryDetail" becomes "appMemoryDetail_pss";
                // an existing top-level key of that name is overwritten.
                String flattenedKey = detailKey + "_" + key;
                // Primitives and the other accepted element type are copied as they are; any other
                // nested value is stored as its JSON text.
                if (value instanceof com.google.gson.JsonPrimitive || value instanceof com.google.gson.JsonNull) {
                    jsonObject.add(flattenedKey, value);
                } else {
                    jsonObject.addProperty(flattenedKey, value.toString());
                }
            }
        }

        return jsonObject;
    }
}
