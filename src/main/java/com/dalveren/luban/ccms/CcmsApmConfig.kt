/*
 * Holds one mutable config class per monitor, plus five shared holders for the monitors read at
 * run time. Every field starts at zero, false, an empty collection or a newly built nested object.
 * When Gson reads one of these classes, any key the JSON leaves out keeps that default, so an
 * omitted key never gives a null list or a null section.
 */
package com.dalveren.luban.ccms

import com.dalveren.luban.base.gson.GsonManager

/**
 * The APM monitors' remote config: one class per monitor (filled from the CCMS JSON or the local
 * caches), and the monitors' current values that the modules read. A monitor is null until the
 * config for it has been loaded.
 */
object CcmsApmConfig {
    @JvmStatic @Volatile var blockMonitor: BlockMonitor? = null
    /**
     * Only these five monitors have a holder in this object; the other classes are config shapes
     * with no shared instance kept here.
     */
    @JvmStatic @Volatile var lcpMonitor: LcpMonitor? = null
    @JvmStatic @Volatile var trafficMonitor: TrafficMonitor? = null
    @JvmStatic @Volatile var storage2Monitor: Storage2Monitor? = null
    @JvmStatic @Volatile var memoryUsageMonitorV2: MemoryUsageMonitorV2? = null

    /**
     * Has no fields, so reading any JSON into it keeps no values; the same holds for each empty
     * class below.
     */
    class ApplicationExitMonitor {
    }

    /**
     * Built without config, every rate and threshold here is 0 and lagDumpEnabled is off.
     */
    class BlockMonitor {
        var sampleRate: Int = 0
        var attributeSampleRate: Int = 0
        var inputSampleRate: Int = 0
        var uiLagThreshold: Long = 0L
        var uiLagStackThreshold: Long = 0L
        /**
         * Empty rather than null by default, so readers can iterate it without a null check; the
         * other lists and maps in this object start empty in the same way.
         */
        var sampleWhiteList: List<String> = emptyList()
        /**
         * extraSampleRate and extraMaxSize recur as a pair in most monitors, and each class has
         * its own pair, so setting one monitor's values never changes another's.
         */
        var extraSampleRate: Int = 0
        var extraMaxSize: Int = 0
        /** StackLens dumps of blocks (lag dumps): on/off, their window, per-session cap and sample rate. */
        var lagDumpEnabled: Boolean = false
        var dumpMaxWindowMs: Long = 0L
        var dumpPreContextMs: Long = 0L
        var dumpMaxPerSession: Int = 0
        var lagDumpSampleRate: Int = 0
    }

    class BugsnagMonitor {
        /**
         * FastProfileMonitor has a field of the same name; the two are separate and can differ.
         */
        var anrSampleRate: Int = 0
    }

    class CommonConfig {
    }

    class CpuMonitor {
    }

    class CustomDashboardMonitor {
    }

    class CustomEventMonitor {
    }

    class DenominatorReportMonitor {
    }

    class DeviceLabelMonitor {
    }

    class DreCriticalNonFatalMonitor {
    }

    class DreErrorMonitor {
    }

    class DreNonFatalMonitor {
    }

    class FastProfileMonitor {
        var sampleRate: Int = 0
        /**
         * interval is an Int, while most intervals and durations in these monitors are Longs.
         */
        var interval: Int = 0
        var anrSampleRate: Int = 0
    }

    /**
     * The largest flat monitor: Longs hold the thresholds, durations and delays, Ints hold the
     * counts and rates, and every switch defaults to off.
     */
    class FocusWindowMonitor {
        var sampleRate: Int = 0
        var sampleWhiteList: List<String> = emptyList()
        var virtualNavigationBar: Boolean = false
        var bindServiceTimes: Int = 0
        var timeoutThreshold: Long = 0L
        var delayBindTime: Long = 0L
        var optTimes: Int = 0
        var backKeyTimes: Int = 0
        var inputDownTimes: Int = 0
        var activityStartTimes: Int = 0
        var activityResumeDuration: Long = 0L
        var activityPauseDuration: Long = 0L
        var darkModeWhiteList: List<String> = emptyList()
        var defaultDarkMode: Boolean = false
        var pauseAfterFocusWindow: Boolean = false
        var lowMemoryThreshold: Long = 0L
        /**
         * Maps String to String and has no entries by default, so a lookup finds nothing until
         * config fills it.
         */
        var specialModelMap: Map<String, String> = emptyMap()
        var osVersionWhiteList: List<Int> = emptyList()
        var pageBlackList: List<String> = emptyList()
        var noteLog: Boolean = false
        var supportP: Boolean = false
        var fixNonLaunch: Boolean = false
        /**
         * A second timeout and delay pair beside timeoutThreshold and delayBindTime; the pairs are
         * stored apart, so either can be set without touching the other.
         */
        var nonColdTimeoutThreshold: Long = 0L
        var nonColdDelayBindTime: Long = 0L
        var startProcessThreshold: Long = 0L
        var skipLiveStreaming: Boolean = false
        var skipSpecialPause: Boolean = false
        var skipRedundantPause: Boolean = false
        var focusWindowThreshold: Long = 0L
        var extraSampleRate: Int = 0
        var extraMaxSize: Int = 0
    }

    class FullLoadMonitor {
        var sampleRate: Int = 0
        var sampleRateWithUUID: Int = 0
        var sampleWhiteList: List<String> = emptyList()
        var periodInterval: Long = 0L
        var detectionDuration: Long = 0L
        var collectWebView: Boolean = false
        var calOverlappingArea: Boolean = false
        var stagesSampleRate: Int = 0
        var screenShotSampleRate: Int = 0
        /**
         * Maps a String key to an Int, whereas LcpMonitor's sequenceScreenShotWhiteList is a plain
         * String list.
         */
        var screenShotWhiteList: Map<String, Int> = emptyMap()
        var tabViewBlackList: List<String> = emptyList()
        var extraSampleRate: Int = 0
        var extraMaxSize: Int = 0
    }

    class HermesMemory {
    }

    class IOMonitor {
    }

    class ImageMonitor {
    }

    class JSProfileMonitor {
    }

    class KoomMonitor {
        /**
         * Built eagerly, so when the JSON has no dump section, dump is still there and
         * dump.sampleRate reads 0.
         */
        var dump: Dump = Dump()

        class Dump {
            var sampleRate: Int = 0
        }
    }

    class Launch2Monitor {
        var sampleRate: Int = 0
        var sampleWhiteList: List<String> = emptyList()
        var sampleRateExtra1: Int = 0
        var sampleRateExtra2: Int = 0
        var sampleRateLiveStream: Int = 0
        var sampleRateDebug: Int = 0
        var delayTime: Long = 0L
        var activityBlackList: List<String> = emptyList()
        var extraMaxSize: Int = 0
        var extraSampleRate: Int = 0
        var enableLaunchTypeFor34: Boolean = false
    }

    class LaunchMonitor {
    }

    /**
     * copy serialises the monitor with the shared Gson and parses the text back. The copy's lists
     * and map are therefore new objects, and editing them leaves the original untouched; each call
     * pays for a full serialise and parse.
     */
    class LcpMonitor {
        var sampleRate: Int = 0
        var bannerToggle: Boolean = false
        /**
         * The three diffPercent fields are the only Doubles in these monitors; other fractional
         * settings use Float.
         */
        var diffPercentWidth: Double = 0.0
        var diffPercentHeight: Double = 0.0
        var diffPercentY: Double = 0.0
        var sampleWhiteList: List<String> = emptyList()
        var sequenceSampleRate: Int = 0
        var sequenceTimeInterval: Long = 0L
        var sequenceCollectInterval: Long = 0L
        var sequenceMaxCount: Int = 0
        var sequencePeriodEnable: Boolean = false
        var sequencePeriodInterval: Long = 0L
        var sequenceScreenShotSampleRate: Int = 0
        var sequenceScreenShotWhiteList: List<String> = emptyList()
        var removeImageSdkRestriction: Boolean = false
        var collectTextView: Boolean = false
        var collectVideoView: Boolean = false
        var collectWebView: Boolean = false
        var blankScreenTime: Long = 0L
        var notCollectSequenceRepeatedly: Boolean = false
        var forceCollectLastSequence: Boolean = false
        var accuracyOptimization: Boolean = false
        var listenEditTextChanged: Boolean = false
        var calOverlappingArea: Boolean = false
        var fullyRenderedWhiteList: List<String> = emptyList()
        var fullyRenderedSampleRate: Int = 0
        var fullyRenderedOverlappingArea: Boolean = false
        var fullyRenderedConfig: Map<String, Long> = emptyMap()
        var tabViewBlackList: List<String> = emptyList()
        var routerInfoSampleRate: Int = 0
        var transferPageList: List<String> = emptyList()
        var extraSampleRate: Int = 0
        var extraMaxSize: Int = 0
        var uploadLaunch2: Boolean = false
        /** Percent of installs whose pages are measured again when the app comes back to the foreground. */
        var recoverScenarioSampleRate: Int = 0
        /** Hands the LCP sample result to the launch module. */
        var unionLaunchSampleToggle: Boolean = false

        /** A copy with the same values. */
        fun copy(): LcpMonitor = GsonManager.gson.fromJson(GsonManager.gson.toJson(this), LcpMonitor::class.java)
    }

    /**
     * enable defaults to false, and osVersions, like FocusWindowMonitor's osVersionWhiteList,
     * holds Ints rather than Strings.
     */
    class LiteWindow {
        var sampleRate: Int = 0
        var sampleWhiteList: List<String> = emptyList()
        var enable: Boolean = false
        var osVersions: List<Int> = emptyList()
        var brandBlackList: List<String> = emptyList()
        var modelBlackList: List<String> = emptyList()
        var delayShow: Long = 0L
        var alive: Long = 0L
        var interval: Long = 0L
        var maxShowTimes: Int = 0
        var maxClickTimes: Int = 0
        var onRestart: Boolean = false
        var pageIds: List<String> = emptyList()
        var extraSampleRate: Int = 0
        var extraMaxSize: Int = 0
    }

    class LockMonitor {
    }

    class LogReport {
    }

    /**
     * Mostly Long intervals. The V3 fields sit beside their counterparts as separate values, and
     * policy is a bare Int.
     */
    class LooperMonitor {
        var sampleRate: Int = 0
        var messageOn: Boolean = false
        var messageSampleRate: Int = 0
        var idleHandlerOn: Boolean = false
        var touchEventOn: Boolean = false
        var messageIdleInterval: Long = 0L
        var messageLagInterval: Long = 0L
        var messageAggregateThreshold: Long = 0L
        var maxMonitorLength: Long = 0L
        var maxMonitorInterval: Long = 0L
        var idleHandlerLagInterval: Long = 0L
        var touchEventLagInterval: Long = 0L
        var maxStackTraceCacheSize: Int = 0
        var touchEventInterceptMinInterval: Long = 0L
        var touchEventInterceptMaxInterval: Long = 0L
        var touchEventWatchInterval: Long = 0L
        var touchEventInterceptMinIntervalV3: Long = 0L
        var minCheckIntervalV3: Long = 0L
        var enableSdk34: Boolean = false
        var labelFd: Boolean = false
        var logDebug: Boolean = false
        var policy: Int = 0
        var onlyTop: Boolean = false
        var forceRemove: Boolean = false
        var addFd: Boolean = false
        var checkTime: Boolean = false
        var adjustTimeout: Boolean = false
        var extraSampleRate: Int = 0
        var extraMaxSize: Int = 0
    }

    class MemoryUsageMonitor {
    }

    /**
     * The memory (v2) monitor: its sampling base (interval and start delay in ms, PSS reading
     * mode), the sample rates (percent) of its app, page, timer and risk reports, the risk
     * thresholds, the report sinks and the debug switches.
     */
    class MemoryUsageMonitorV2 {
        /**
         * Each section is built eagerly, so a section the JSON leaves out is still present, with
         * fields reading 0, false or empty.
         */
        var base: Base = Base()
        var app: App = App()
        var page: Page = Page()
        var timer: Timer = Timer()
        var risk: Risk = Risk()
        var report: Report = Report()
        var debug: Debug = Debug()

        class Base {
            // Per the class comment, sampleInterval and startRecordDelay are in milliseconds, so
            // 5000 means five seconds.
            var sampleInterval: Long = 0L
            var startRecordDelay: Long = 0L
            var totalPssMode: Int = 0
        }

        class App {
            /**
             * App, Page and Timer each carry sampleRate, detailSampleRate and hermesSampleRate as
             * separate objects, so setting the page rates leaves the app rates alone.
             */
            var sampleRate: Int = 0
            var detailSampleRate: Int = 0
            var hermesSampleRate: Int = 0
            var lastMemorySnapshotSampleRate: Int = 0
            var persistInterval: Long = 0L
        }

        class Timer {
            var sampleRate: Int = 0
            var detailSampleRate: Int = 0
            var hermesSampleRate: Int = 0
            var reportInterval: Long = 0L
        }

        /** Rates are shares (0..1); sizes in MB unless named otherwise; counts are samples. */
        class Risk {
            /**
             * sampleRate is an Int, while the Float *Rate fields are shares under the class
             * comment, so 0.85 means 85 %.
             */
            var sampleRate: Int = 0
            var surgeSampleCount: Int = 0
            var consecutiveCount: Int = 0
            var fdConsecutiveCount: Int = 0
            var hermesCollectTimeout: Long = 0L
            var javaHeapHighRate: Float = 0f
            var javaHeapEmergencyRate: Float = 0f
            var javaHeapSurgeMinRate: Float = 0f
            var processPssSurgeGateRatio: Float = 0f
            /**
             * In MB by its suffix and the class comment, so 300 means 300 MB;
             * processPssSurgeGateRatio beside it is a Float share.
             */
            var processPssSurgeMb: Long = 0L
            var vssHighRate: Float = 0f
            var systemLowMemoryRate: Float = 0f
            var fdHighRate: Float = 0f
            var fdRemainingEmergency: Long = 0L
            var threadHighCount: Long = 0L
            var nativeHeapHighMb: Long = 0L
            var hermesHeapHighMb: Long = 0L
            /**
             * Built eagerly like the sections above, so thresholds is always present; its fields
             * are MB sizes by their Mb suffix.
             */
            var thresholds: Thresholds = Thresholds()
        }

        class Thresholds {
            var processPssHighMb: Long = 0L
            var javaHeapSurgeMb: Long = 0L
            var vssSurgeCurrentMinMb: Long = 0L
            var vssSurgeMb: Long = 0L
            var dalvikPssHighMb: Long = 0L
            var nativePssHighMb: Long = 0L
            var graphicsPssHighMb: Long = 0L
            var otherPssHighMb: Long = 0L
        }

        class Debug {
            var enableDebugLog: Boolean = false
            var enablePerfLog: Boolean = false
            var enableLocalDebugJson: Boolean = false
        }

        class Page {
            var sampleRate: Int = 0
            var detailSampleRate: Int = 0
            var hermesSampleRate: Int = 0
            var activityBlackList: List<String> = emptyList()
        }

        /**
         * Holds the same two flags as MetricReportConfig but is a separate plain class, so it has
         * no data-class equals or copy.
         */
        class Report {
            var trackerEnabled: Boolean = false
            var loggingEnabled: Boolean = false
        }
    }

    /**
     * A data class whose params all have defaults, so it has a no-arg constructor for Gson, and
     * value equality: two configs with both flags true are ==. Storage2Monitor and TrafficMonitor
     * each start with their own instance.
     */
    data class MetricReportConfig(
        var trackerEnabled: Boolean = false,
        var loggingEnabled: Boolean = false,
    )

    /**
     * enableMonitor32 is an Int, not a Boolean, so a config gives it a number. The five nested
     * groups are built eagerly; NMLog and NMUpload hold no fields.
     */
    class NativeMonitor {
        var sampleWhiteList: List<String> = emptyList()
        var sampleRate: Int = 0
        var initNativeMonitorDelay: Long = 0L
        var enableMonitor32: Int = 0
        var soList: List<String> = emptyList()
        var metric: NMMetric = NMMetric()
        var log: NMLog = NMLog()
        var ceiling: NMCeiling = NMCeiling()
        var upload: NMUpload = NMUpload()
        var maps: MAPS = MAPS()
        var extraSampleRate: Int = 0
        var extraMaxSize: Int = 0

        class NMMetric {
            /**
             * All Ints, including the durations and size limits, whereas NMCeiling's
             * thresholdInternal is a Long.
             */
            var memoryMetricSampleRate: Int = 0
            var monitorMetricAllocSizeLimit: Int = 0
            var monitorMetricMinDuration: Int = 0
            var monitorMetricMaxDuration: Int = 0
            var memoryDumpIssueSampleRate: Int = 0
            var monitorMetricEnableTid: Int = 0
            var monitorMetricAllocSizeStackLimit64: Int = 0
            var monitorMetricAllocSizeStackLimit32: Int = 0
        }

        class NMLog {
        }

        class NMCeiling {
            var maxIssueThreshold: Int = 0
            var nativePssThreshold: Int = 0
            var vssThreshold32: Int = 0
            var thresholdInternal: Long = 0L
        }

        class NMUpload {
        }

        class MAPS {
            var enableReportStartMaps: Boolean = false
            var enableRenameMMapMemory: Boolean = false
            var skipSystemLibNameList: List<String> = emptyList()
        }
    }

    class NetworkMonitor {
    }

    class PageExitMonitor {
        var sampleRate: Int = 0
        var sampleWhiteList: List<String> = emptyList()
        var extraSampleRate: Int = 0
        var extraMaxSize: Int = 0
    }

    class PageMonitor {
    }

    class PowerMonitor {
    }

    class RNBlockMonitor {
    }

    class RNLagMonitor {
        var sampleRate: Int = 0
        /**
         * A list of its own, separate from UiMonitor's field of the same name.
         */
        var noDetectScrollingPageList: List<String> = emptyList()
        var sampleWhiteList: List<String> = emptyList()
        var extraSampleRate: Int = 0
        var extraMaxSize: Int = 0
    }

    class RnCrash2Monitor {
        /**
         * Two pairs of rates, sampleRate with attributeSampleRate and rnNonFatalSampleRate with
         * rnNonFatalAttributeSampleRate, all separate Ints defaulting to 0.
         */
        var sampleRate: Int = 0
        var attributeSampleRate: Int = 0
        var sampleWhiteList: List<String> = emptyList()
        var recordNativeThreads: Boolean = false
        var rnNonFatalSampleRate: Int = 0
        var rnNonFatalAttributeSampleRate: Int = 0
        var extraSampleRate: Int = 0
        var extraMaxSize: Int = 0
    }

    class Storage2Monitor {
        /**
         * The byte limits and durations are Longs while maxScanDepth is an Int; report starts as
         * its own MetricReportConfig with both flags false.
         */
        var sampleRate: Int = 0
        var sampleIntervalMs: Long = 0L
        var fileMinBytes: Long = 0L
        var directoryMinBytes: Long = 0L
        var maxRequestBytes: Long = 0L
        var maxScanDurationMs: Long = 0L
        var maxEnumeratedFiles: Long = 0L
        var maxScanDepth: Int = 0
        var retainedDirectories: List<String> = emptyList()
        var report: MetricReportConfig = MetricReportConfig()
        var extraSampleRate: Int = 0
        var extraMaxSize: Int = 0
    }

    class StorageMonitor {
    }

    class TcpNetworkMonitor {
    }

    /**
     * Every param has a default, so the class gets a no-arg constructor that Gson can use, and
     * omitted keys keep their defaults. Its == compares all 27 fields, so a new load can be
     * checked against the one held. Its copy() is shallow: the lists and report are shared, and
     * report's fields are vars, so a change through a copy shows in the original.
     */
    data class TrafficMonitor(
        var sampleRate: Int = 0,
        var sampleWhiteList: List<String> = emptyList(),
        var windowIntervalMs: Long = 0L,
        var checkpointIntervalMs: Long = 0L,
        var minCompleteDurationMs: Long = 0L,
        var maxCompleteDurationMs: Long = 0L,
        var maxBoundaryDelayMs: Long = 0L,
        var maxClockDriftMs: Long = 0L,
        var splitQueryEnabled: Boolean = false,
        var splitQueryTimeoutMs: Long = 0L,
        var requestDetailSampleRate: Int = 0,
        var urlMinBytes: Long = 0L,
        var sensitivePathKeys: List<String> = emptyList(),
        var maxTrackedUrls: Int = 0,
        var maxInflightRequests: Int = 0,
        var maxRequestDetailBytes: Long = 0L,
        var maxPayloadBytes: Long = 0L,
        var totalAnomalyBytes: Long = 0L,
        var backgroundAnomalyBytes: Long = 0L,
        var noPageAnomalyBytes: Long = 0L,
        var anomalyCooldownMs: Long = 0L,
        var maxDailyMetricReports: Int = 0,
        var maxDailyAnomalyReports: Int = 0,
        var configVersion: String = "",
        var report: MetricReportConfig = MetricReportConfig(),
        var extraSampleRate: Int = 0,
        var extraMaxSize: Int = 0,
    )

    /**
     * Mixed types: fpsMinThreshold is an Int, bucketList holds Floats, and scenarioSampleRates
     * holds one FpsScenarioRate per scenario, empty by default.
     */
    class UiMonitor {
        var sampleRate: Int = 0
        var fpsMinThreshold: Int = 0
        var fpsCollectInternal: Long = 0L
        var uiLagThreshold: Long = 0L
        var triggerFrameGraphThreshold: Long = 0L
        var frameGraphType: Int = 0
        var enableDumpFastStack: Boolean = false
        var noDetectScrollingPageList: List<String> = emptyList()
        var sampleWhiteList: List<String> = emptyList()
        var bucketList: List<Float> = emptyList()
        var scenarioSampleRates: List<FpsScenarioRate> = emptyList()
        var singleScrollPages: List<String> = emptyList()
        var singleScrollLength: Int = 0
        var singleScrollStringLength: Int = 0
        var singleScrollSample: Int = 0
        var extraSampleRate: Int = 0
        var extraMaxSize: Int = 0

        /**
         * Each entry pairs a scenario name with its own Int rate and white list; an entry read
         * from JSON without a rate has rate 0.
         */
        class FpsScenarioRate {
            var scenario: String = ""
            var sampleRate: Int = 0
            var sampleWhiteList: List<String> = emptyList()
        }
    }
}
