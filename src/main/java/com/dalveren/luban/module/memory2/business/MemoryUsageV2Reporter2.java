package com.dalveren.luban.module.memory2.business;

import android.os.SystemClock;

import com.dalveren.logging.api.monitor.ReportResult;
import com.dalveren.luban.api.memory2.IMemory2Info;
import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.common.model.PbInfo;
import com.dalveren.luban.module.memory2.data.AppMemoryUsageV2Info;
import com.dalveren.luban.module.memory2.data.AppMemoryUsageV2PbInfo;
import com.dalveren.luban.module.memory2.data.MemoryRiskInfo;
import com.dalveren.luban.module.memory2.data.MemoryRiskPbInfo;
import com.dalveren.luban.module.memory2.data.PageMemoryUsageV2Info;
import com.dalveren.luban.module.memory2.data.PageMemoryUsageV2PbInfo;
import com.dalveren.luban.module.memory2.data.TimerMemoryUsageV2Info;
import com.dalveren.luban.module.memory2.data.TimerMemoryUsageV2PbInfo;
import com.dalveren.luban.report.reporter_pb.PbReporter;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Sends a validated memory info to up to two sinks, the protobuf tracker and the logging reporter,
 * according to the static flags below.
 */
public final class MemoryUsageV2Reporter2 {
    public static boolean loggingEnabled;

    @NotNull
    public static final MemoryUsageV2Reporter2 INSTANCE = new MemoryUsageV2Reporter2();
    public static boolean trackerEnabled = true;
    public static boolean toggleOn;

    /**
     * Returns true when the caller should treat the info as still needing a retry; see the end of
     * the method for the exact rule.
     */
    public static boolean report(@NotNull IMemory2Info info) {
        boolean valid;
        boolean needsRetry;
        ReportResult reportResult;
        Object result;
        Object obj;
        Object reportToLogging;
        String simpleName = info.getClass().getSimpleName();
        ReportLogger reportLogger = ReportLogger.INSTANCE;
        reportLogger.log("MEMORY_MemoryUsageV2Reporter", "report start, infoType=%s, toggleOn=%s, trackerEnabled=%s, loggingEnabled=%s", simpleName, toggleOn, trackerEnabled, loggingEnabled);
        // With both sinks off there is nothing to send, so this returns true, the same value the
        // end of the method gives when logging is off and the tracker is off.
        if (!trackerEnabled && !loggingEnabled) {
            reportLogger.log("MEMORY_MemoryUsageV2Reporter", "report skipped, all report sinks are disabled");
            return true;
        }
        if (info instanceof AppMemoryUsageV2Info) {
            AppMemoryUsageV2Info appMemoryUsageV2Info = (AppMemoryUsageV2Info) info;
            // App data counts as valid if any one of the four use rates is non-zero; all four at
            // exactly 0.0 marks an empty sample and is skipped.
            if (appMemoryUsageV2Info.getAppForegroundAvgUseRate() != 0.0 || appMemoryUsageV2Info.getAppBackgroundAvgUseRate() != 0.0 || appMemoryUsageV2Info.getAppForegroundPeakUseRate() != 0.0 || appMemoryUsageV2Info.getAppBackgroundPeakUseRate() != 0.0) {
                reportLogger.log("MEMORY_MemoryUsageV2Reporter", "report app info, fgAvg=%s, bgAvg=%s, fgPeak=%s, bgPeak=%s, detailEmpty=%s", appMemoryUsageV2Info.getAppForegroundAvgUseRate(), appMemoryUsageV2Info.getAppBackgroundAvgUseRate(), appMemoryUsageV2Info.getAppForegroundPeakUseRate(), appMemoryUsageV2Info.getAppBackgroundPeakUseRate(), appMemoryUsageV2Info.getAppMemoryDetail().length() == 0);
                DebugJsonStore memoryUsageV2DebugJsonStore = DebugJsonStore.INSTANCE;
                if (memoryUsageV2DebugJsonStore.isDebugEnabled()) {
                    // The debug payload is only built while the debug store is on, because it
                    // parses three detail JSON strings and the last snapshot on every report.
                    Map<String, ? extends Object> payload = MapsKt.mapOf(new Pair<>("eventType", appMemoryUsageV2Info.getEventType()), new Pair<>("appForegroundAvgUseRate", appMemoryUsageV2Info.getAppForegroundAvgUseRate()), new Pair<>("appBackgroundAvgUseRate", appMemoryUsageV2Info.getAppBackgroundAvgUseRate()), new Pair<>("appForegroundPeakUseRate", appMemoryUsageV2Info.getAppForegroundPeakUseRate()), new Pair<>("appBackgroundPeakUseRate", appMemoryUsageV2Info.getAppBackgroundPeakUseRate()), new Pair<>("appOverallAvgUseRate", appMemoryUsageV2Info.getAppOverallAvgUseRate()), new Pair<>("appOverallPeakUseRate", appMemoryUsageV2Info.getAppOverallPeakUseRate()), new Pair<>("appForegroundAvgPss", appMemoryUsageV2Info.getAppForegroundAvgPss()), new Pair<>("appBackgroundAvgPss", appMemoryUsageV2Info.getAppBackgroundAvgPss()), new Pair<>("appForegroundPeakPss", appMemoryUsageV2Info.getAppForegroundPeakPss()), new Pair<>("appBackgroundPeakPss", appMemoryUsageV2Info.getAppBackgroundPeakPss()), new Pair<>("appOverallAvgPss", appMemoryUsageV2Info.getAppOverallAvgPss()), new Pair<>("appOverallPeakPss", appMemoryUsageV2Info.getAppOverallPeakPss()), new Pair<>("physicalTotalMem", appMemoryUsageV2Info.getPhysicalTotalMem()), new Pair<>("javaHeapMax", appMemoryUsageV2Info.getJavaHeapMax()), new Pair<>("vmLimit", appMemoryUsageV2Info.getVmLimit()), new Pair<>("totalDuration", appMemoryUsageV2Info.getTotalDuration()), new Pair<>("foregroundDuration", appMemoryUsageV2Info.getForegroundDuration()), new Pair<>("backgroundDuration", appMemoryUsageV2Info.getBackgroundDuration()), new Pair<>("totalSampleCount", appMemoryUsageV2Info.getTotalSampleCount()), new Pair<>("foregroundSampleCount", appMemoryUsageV2Info.getForegroundSampleCount()), new Pair<>("backgroundSampleCount", appMemoryUsageV2Info.getBackgroundSampleCount()), new Pair<>("lastTimestamp", appMemoryUsageV2Info.getLastTimestamp()), new Pair<>("lastEnterFgTimestamp", appMemoryUsageV2Info.getLastEnterFgTimestamp()), new Pair<>("lastEnterBgTimestamp", appMemoryUsageV2Info.getLastEnterBgTimestamp()), new Pair<>("is32Bit", appMemoryUsageV2Info.is32Bit()), new Pair<>("processUuid", appMemoryUsageV2Info.getProcessUuid()), new Pair<>("lastSessionId", appMemoryUsageV2Info.getLastSessionId()), new Pair<>("lastMemorySnapshot", memoryUsageV2DebugJsonStore.parseJson(appMemoryUsageV2Info.getLastMemorySnapshot())), new Pair<>("lastTotalPss", appMemoryUsageV2Info.getLastTotalPss()), new Pair<>("lastAvailMem", appMemoryUsageV2Info.getLastAvailMem()), new Pair<>("lastFromPage", appMemoryUsageV2Info.getLastFromPage()), new Pair<>("lastToPage", appMemoryUsageV2Info.getLastToPage()), new Pair<>("appMemoryDetail", memoryUsageV2DebugJsonStore.parseJson(appMemoryUsageV2Info.getAppMemoryDetail())), new Pair<>("javaMemoryDetail", memoryUsageV2DebugJsonStore.parseJson(appMemoryUsageV2Info.getJavaMemoryDetail())), new Pair<>("vmMemoryDetail", memoryUsageV2DebugJsonStore.parseJson(appMemoryUsageV2Info.getVmMemoryDetail())));
                    memoryUsageV2DebugJsonStore.updateDebugJson(payload, "app");
                } else if (LLog.logEnabled) {
                    LLog.INSTANCE.warn("MEMORY_MemoryUsageV2DebugFile", "saveAppPayload skipped, enabled=false, eventType=" + ((AppMemoryUsageV2Info) info).getEventType());
                } else if (!LLog.silent) {
                    // This getter result is discarded; the branch only mirrors the warn branch
                    // above when logging is off.
                    appMemoryUsageV2Info.getEventType();
                }
                valid = true;
            } else {
                if (LLog.logEnabled) {
                    LLog.INSTANCE.warn("MEMORY_MemoryUsageV2Reporter", "invalid app memory data, skip");
                }
                valid = false;
            }
        } else if (info instanceof PageMemoryUsageV2Info) {
            PageMemoryUsageV2Info pageMemoryUsageV2Info = (PageMemoryUsageV2Info) info;
            // Page data needs at least one of appMem, pageBase or peakMem to be non-zero; pageUsed
            // alone does not make it valid.
            if (pageMemoryUsageV2Info.getAppMem() != 0 || pageMemoryUsageV2Info.getPageBase() != 0 || pageMemoryUsageV2Info.getPeakMem() != 0) {
                reportLogger.log("MEMORY_MemoryUsageV2Reporter", "report page info, pageId=%s, reportType=%s, appMem=%s, pageBase=%s, peakMem=%s, pageUsed=%s, detailEmpty=%s", pageMemoryUsageV2Info.getPageId(), pageMemoryUsageV2Info.getReportType(), pageMemoryUsageV2Info.getAppMem(), pageMemoryUsageV2Info.getPageBase(), pageMemoryUsageV2Info.getPeakMem(), pageMemoryUsageV2Info.getPageUsed(), pageMemoryUsageV2Info.getPageMemoryDetail().length() == 0);
                DebugJsonStore memoryUsageV2DebugJsonStore2 = DebugJsonStore.INSTANCE;
                if (memoryUsageV2DebugJsonStore2.isDebugEnabled()) {
                    Map<String, ? extends Object> payload = MapsKt.mapOf(new Pair<>("eventType", pageMemoryUsageV2Info.getEventType()), new Pair<>("reportType", pageMemoryUsageV2Info.getReportType()), new Pair<>("isForeground", pageMemoryUsageV2Info.isForeground()), new Pair<>("duration", pageMemoryUsageV2Info.getDuration()), new Pair<>("appMem", pageMemoryUsageV2Info.getAppMem()), new Pair<>("pageBase", pageMemoryUsageV2Info.getPageBase()), new Pair<>("peakMem", pageMemoryUsageV2Info.getPeakMem()), new Pair<>("pageUsed", pageMemoryUsageV2Info.getPageUsed()), new Pair<>("physicalTotalMem", pageMemoryUsageV2Info.getPhysicalTotalMem()), new Pair<>("javaHeapMax", pageMemoryUsageV2Info.getJavaHeapMax()), new Pair<>("fdLimit", pageMemoryUsageV2Info.getFdLimit()), new Pair<>("vmLimit", pageMemoryUsageV2Info.getVmLimit()), new Pair<>("enterOtherPages", pageMemoryUsageV2Info.getEnterOtherPages()), new Pair<>("pageId", pageMemoryUsageV2Info.getPageId()), new Pair<>("fromPage", pageMemoryUsageV2Info.getFromPage()), new Pair<>("pageMemoryDetail", memoryUsageV2DebugJsonStore2.parseJson(pageMemoryUsageV2Info.getPageMemoryDetail())), new Pair<>("processUuid", pageMemoryUsageV2Info.getProcessUuid()), new Pair<>("gcCount", pageMemoryUsageV2Info.getGcCount()), new Pair<>("gcTime", pageMemoryUsageV2Info.getGcTime()), new Pair<>("gcDetail", memoryUsageV2DebugJsonStore2.parseJson(pageMemoryUsageV2Info.getGcDetail())), new Pair<>("trimMemoryLevel", pageMemoryUsageV2Info.getTrimMemoryLevel()));
                    memoryUsageV2DebugJsonStore2.updateDebugJson(payload, "page");
                } else if (LLog.logEnabled) {
                    LLog.INSTANCE.warn("MEMORY_MemoryUsageV2DebugFile", "savePagePayload skipped, enabled=false, eventType=" + ((PageMemoryUsageV2Info) info).getEventType() + ", pageId=" + ((PageMemoryUsageV2Info) info).getPageId());
                } else if (!LLog.silent) {
                    pageMemoryUsageV2Info.getEventType();
                    pageMemoryUsageV2Info.getPageId();
                }
                valid = true;
            } else {
                if (LLog.logEnabled) {
                    LLog.INSTANCE.warn("MEMORY_MemoryUsageV2Reporter", "invalid page memory data, skip");
                }
                valid = false;
            }
        } else if (info instanceof TimerMemoryUsageV2Info) {
            TimerMemoryUsageV2Info timerMemoryUsageV2Info = (TimerMemoryUsageV2Info) info;
            // A timer sample with currentMem of zero is taken as empty and skipped.
            if (timerMemoryUsageV2Info.getCurrentMem() == 0) {
                if (LLog.logEnabled) {
                    LLog.INSTANCE.warn("MEMORY_MemoryUsageV2Reporter", "invalid timer memory data, skip");
                }
                valid = false;
            } else {
                reportLogger.log("MEMORY_MemoryUsageV2Reporter", "report timer info, pageId=%s, fromPage=%s, currentMem=%s, detailEmpty=%s", timerMemoryUsageV2Info.getPageId(), timerMemoryUsageV2Info.getFromPage(), timerMemoryUsageV2Info.getCurrentMem(), timerMemoryUsageV2Info.getTimerMemoryDetail().length() == 0);
                DebugJsonStore memoryUsageV2DebugJsonStore3 = DebugJsonStore.INSTANCE;
                if (memoryUsageV2DebugJsonStore3.isDebugEnabled()) {
                    Map<String, ? extends Object> payload = MapsKt.mapOf(new Pair<>("eventType", timerMemoryUsageV2Info.getEventType()), new Pair<>("reportType", timerMemoryUsageV2Info.getReportType()), new Pair<>("isForeground", timerMemoryUsageV2Info.isForeground()), new Pair<>("currentMem", timerMemoryUsageV2Info.getCurrentMem()), new Pair<>("physicalTotalMem", timerMemoryUsageV2Info.getPhysicalTotalMem()), new Pair<>("javaHeapMax", timerMemoryUsageV2Info.getJavaHeapMax()), new Pair<>("fdLimit", timerMemoryUsageV2Info.getFdLimit()), new Pair<>("vmLimit", timerMemoryUsageV2Info.getVmLimit()), new Pair<>("pageId", timerMemoryUsageV2Info.getPageId()), new Pair<>("fromPage", timerMemoryUsageV2Info.getFromPage()), new Pair<>("timerMemoryDetail", memoryUsageV2DebugJsonStore3.parseJson(timerMemoryUsageV2Info.getTimerMemoryDetail())), new Pair<>("processUuid", timerMemoryUsageV2Info.getProcessUuid()), new Pair<>("gcCount", timerMemoryUsageV2Info.getGcCount()), new Pair<>("gcTime", timerMemoryUsageV2Info.getGcTime()), new Pair<>("gcDetail", memoryUsageV2DebugJsonStore3.parseJson(timerMemoryUsageV2Info.getGcDetail())), new Pair<>("trimMemoryLevel", timerMemoryUsageV2Info.getTrimMemoryLevel()));
                    memoryUsageV2DebugJsonStore3.updateDebugJson(payload, "timer");
                } else if (LLog.logEnabled) {
                    LLog.INSTANCE.warn("MEMORY_MemoryUsageV2DebugFile", "saveTimerPayload skipped, enabled=false, eventType=" + ((TimerMemoryUsageV2Info) info).getEventType() + ", pageId=" + ((TimerMemoryUsageV2Info) info).getPageId());
                } else if (!LLog.silent) {
                    timerMemoryUsageV2Info.getEventType();
                    timerMemoryUsageV2Info.getPageId();
                }
                valid = true;
            }
        } else if (info instanceof MemoryRiskInfo) {
            MemoryRiskInfo memoryRiskInfo = (MemoryRiskInfo) info;
            // Risk data needs both a non-zero currentMem and a non-empty memoryDetail; unlike the
            // other types it writes no debug JSON.
            if (memoryRiskInfo.currentMem == 0 || memoryRiskInfo.memoryDetail.length() == 0) {
                if (LLog.logEnabled) {
                    LLog.INSTANCE.warn("MEMORY_MemoryUsageV2Reporter", "invalid risk memory data, skip");
                }
                valid = false;
            } else {
                reportLogger.log("MEMORY_MemoryUsageV2Reporter", "report risk info, pageId=%s, currentMem=%s, detailLength=%s", memoryRiskInfo.pageId, memoryRiskInfo.currentMem, memoryRiskInfo.memoryDetail.length());
                valid = true;
            }
        } else {
            if (LLog.logEnabled) {
                LLog.INSTANCE.warn("MEMORY_MemoryUsageV2Reporter", "unknown info type, skip: " + info.getClass().getSimpleName());
            }
            valid = false;
        }
        // An invalid or unknown info returns false before either sink runs, so nothing
        // half-reported can follow from bad data.
        if (!valid) {
            return false;
        }
        if (trackerEnabled) {
            // toggleOn is read once here, so the value passed to PbReporter stays fixed for this
            // call even if the static field changes meanwhile.
            boolean toggle = toggleOn;
            if (info instanceof AppMemoryUsageV2Info) {
                obj = new AppMemoryUsageV2PbInfo((AppMemoryUsageV2Info) info);
            } else if (info instanceof PageMemoryUsageV2Info) {
                obj = new PageMemoryUsageV2PbInfo((PageMemoryUsageV2Info) info);
            } else if (info instanceof TimerMemoryUsageV2Info) {
                obj = new TimerMemoryUsageV2PbInfo((TimerMemoryUsageV2Info) info);
            } else if (info instanceof MemoryRiskInfo) {
                obj = new MemoryRiskPbInfo((MemoryRiskInfo) info);
            } else {
                // This branch cannot be reached after the checks above, because only the four
                // known types pass validation; the null check below still guards it.
                obj = null;
            }
            final PbInfo pbInfo = (PbInfo) obj;
            if (pbInfo != null) {
                final String simpleName2 = pbInfo.getClass().getSimpleName();
                final String str = "PbReporter.report(" + simpleName2 + ')';
                CcmsApmConfig.MemoryUsageMonitorV2 memoryUsageMonitorV2 = CcmsApmConfig.INSTANCE.getMemoryUsageMonitorV2();
                CcmsApmConfig.MemoryUsageMonitorV2.Debug debug;
                // With no monitor config, no debug block, or perf logging off, the report runs
                // without timing or catching, so any exception passes straight to the caller.
                if (memoryUsageMonitorV2 == null || (debug = memoryUsageMonitorV2.getDebug()) == null || !debug.getEnablePerfLog()) {
                    ReportLogger.INSTANCE.log("MEMORY_TrackerReporter", "report pbInfo start, pbInfoType=%s", simpleName2);
                    // The toggle is passed as the report's immediate flag.
                    PbReporter.report(pbInfo, toggle);
                    ReportLogger.INSTANCE.log("MEMORY_TrackerReporter", "report pbInfo finish, pbInfoType=%s", simpleName2);
                } else {
                    // elapsedRealtime is used because it is monotonic, so the measured cost is not
                    // thrown off by wall-clock changes.
                    final long elapsedRealtime = SystemClock.elapsedRealtime();
                    try {
                        ReportLogger.INSTANCE.log("MEMORY_TrackerReporter", "report pbInfo start, pbInfoType=%s", simpleName2);
                        PbReporter.report(pbInfo, toggle);
                        ReportLogger.INSTANCE.log("MEMORY_TrackerReporter", "report pbInfo finish, pbInfoType=%s", simpleName2);
                        result = Unit.INSTANCE;
                    } catch (Throwable error) {
                        result = kotlin.ResultKt.createFailure(error);
                    }
                    // The cost line is written only on success; a failure gets its own line below
                    // that carries the message.
                    if (!(result instanceof kotlin.Result.Failure)) {
                        LLog lLog = LLog.INSTANCE;
                        if (LLog.logEnabled) {
                            lLog.d("MEMORY_TrackerReporter", new StringBuilder(str).append(" cost=").append(SystemClock.elapsedRealtime() - elapsedRealtime).append("ms").toString());
                        } else if (!LLog.silent) {
                            SystemClock.elapsedRealtime();
                        }
                    }
                    Throwable e = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                    if (e != null) {
                        LLog lLog2 = LLog.INSTANCE;
                        if (LLog.logEnabled) {
                            lLog2.warn("MEMORY_TrackerReporter", new StringBuilder(str).append(" failed, cost=").append(SystemClock.elapsedRealtime() - elapsedRealtime).append("ms, msg=").append(e.getMessage()).toString());
                        } else if (!LLog.silent) {
                            SystemClock.elapsedRealtime();
                            e.getMessage();
                        }
                    }
                    // rethrows the failure caught above, if any
                    kotlin.ResultKt.throwOnFailure(result);
                }
            }
        }
        if (loggingEnabled) {
            ReportLogger reportLogger2 = ReportLogger.INSTANCE;
            final String str2 = "MemoryUsageV2LoggingReporter.report(" + info.getClass().getSimpleName() + ')';
            CcmsApmConfig.MemoryUsageMonitorV2 memoryUsageMonitorV2 = CcmsApmConfig.INSTANCE.getMemoryUsageMonitorV2();
            CcmsApmConfig.MemoryUsageMonitorV2.Debug debug;
            // This is the same perf-log gate as the tracker branch, so timing and catching happen
            // only while debug perf logging is on.
            if (memoryUsageMonitorV2 == null || (debug = memoryUsageMonitorV2.getDebug()) == null || !debug.getEnablePerfLog()) {
                reportToLogging = MemoryUsageV2Reporter.INSTANCE.reportToLogging(info, toggleOn);
            } else {
                final long elapsedRealtime2 = SystemClock.elapsedRealtime();
                try {
                    reportToLogging = MemoryUsageV2Reporter.INSTANCE.reportToLogging(info, toggleOn);
                } catch (Throwable error) {
                    reportToLogging = kotlin.ResultKt.createFailure(error);
                }
                if (!(reportToLogging instanceof kotlin.Result.Failure)) {
                    LLog lLog3 = LLog.INSTANCE;
                    if (LLog.logEnabled) {
                        lLog3.d("MEMORY_MemoryUsageV2Reporter", new StringBuilder(str2).append(" cost=").append(SystemClock.elapsedRealtime() - elapsedRealtime2).append("ms").toString());
                    } else if (!LLog.silent) {
                        SystemClock.elapsedRealtime();
                    }
                }
                Throwable e = reportToLogging instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) reportToLogging).exception : null;
                if (e != null) {
                    LLog lLog4 = LLog.INSTANCE;
                    if (LLog.logEnabled) {
                        lLog4.warn("MEMORY_MemoryUsageV2Reporter", new StringBuilder(str2).append(" failed, cost=").append(SystemClock.elapsedRealtime() - elapsedRealtime2).append("ms, msg=").append(e.getMessage()).toString());
                    } else if (!LLog.silent) {
                        SystemClock.elapsedRealtime();
                        e.getMessage();
                    }
                }
                // rethrows the failure caught above, if any
                kotlin.ResultKt.throwOnFailure(reportToLogging);
            }
            reportResult = (ReportResult) reportToLogging;
            reportLogger2.log("MEMORY_MemoryUsageV2Reporter", "logging report finish, infoType=%s, result=%s", simpleName, reportResult);
        } else {
            reportResult = null;
        }
        // The return value is true only when the tracker sink is off and logging either did not
        // run or gave a retryable result; a tracker report always counts as done, so a caller
        // never resends it.
        if (!trackerEnabled && (reportResult == null || reportResult.isRetryable())) {
            needsRetry = true;
        } else {
            needsRetry = false;
        }
        return needsRetry;
    }
}
