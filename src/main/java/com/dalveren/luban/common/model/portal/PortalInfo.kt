package com.dalveren.luban.common.model.portal

import com.google.gson.annotations.SerializedName
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.ProcessInfoUtils
import com.dalveren.luban.common.model.page.PageInfo

class PortalInfo {
    @SerializedName("apiKey")
    var apiKey: String? = null
    @SerializedName("payloadVersion")
    var payloadVersion: String? = null
    @SerializedName("events")
    var events: List<Event2>? = null
    /**
     * Non-null default, so a serialized PortalInfo always has a "notifier" key, written as an
     * empty object because Notifier declares no fields.
     */
    @SerializedName("notifier")
    var notifier: Notifier = Notifier()

    class Notifier {

    }

    /**
     * One reported event. Nearly every field is nullable with a null default, and Gson by default
     * leaves null fields out of the JSON, so unset fields add no keys to the payload.
     */
    class Event2 {
        @SerializedName("exitInfo")
        var exitInfo: ExitInfo? = null

        @SerializedName("logCatFileInBase64")
        var logCatFileInBase64: String? = null

        @SerializedName("context")
        var context: String? = null

        @SerializedName("pageInfo")
        var pageInfo: PageInfo? = null
        @SerializedName("severity")
        var severity: String? = null
        @SerializedName("severityReason")
        var severityReason: SeverityReason? = null
        @SerializedName("unhandled")
        var unhandled: Boolean? = null
        @SerializedName("exceptions")
        var exceptions: List<EventException>? = null
        @SerializedName("projectPackages")
        var projectPackages: List<String>? = null
        @SerializedName("user")
        var user: User? = null
        @SerializedName("metaData")
        var metaData: MetaData? = null
        @SerializedName("app")
        var app: App? = null
        @SerializedName("device")
        var device: Device? = null
        @SerializedName("breadcrumbs")
        var breadcrumbs: List<Breadcrumb>? = null
        @SerializedName("threads")
        var threads: List<ThreadInfo>? = null
        @SerializedName("session")
        var session: Session? = null
        @SerializedName("commonInfo")
        var commonInfo: CommonInfo? = null

        @SerializedName("eventType")
        var eventType: String? = null
        @SerializedName("eventUuid")
        var eventUuid: String? = null

        @SerializedName("extra")
        var extra: Extra? = null

        @SerializedName("abortMessage")
        var abortMessage: String? = null

        @SerializedName("fromMyPid")
        var fromMyPid: Boolean? = null

        @SerializedName("nativeFromMyPid")
        var nativeFromMyPid: Boolean? = null

        /**
         * An Int rather than a Boolean, so senders and readers must agree on the numeric values
         * used.
         */
        @SerializedName("isMainThreadBlocked")
        var isMainThreadBlocked: Int? = null

        @SerializedName("processErrorStateInfo")
        var processErrorStateInfo: Int? = null

        @SerializedName("criticalNonfatalIssueId")
        var criticalNonfatalIssueId: String? = null

        @SerializedName("isSampled")
        var isSampled: Int? = null

        @SerializedName("config")
        var config: Map<String, String>? = null

    }

    /**
     * webViewVersion is filled in when the object is built, so every new Extra calls
     * ProcessInfoUtils.getWebViewVersion() once.
     */
    class Extra {
        @SerializedName("webViewVersion")
        var webViewVersion: String = ProcessInfoUtils.getWebViewVersion()
        @SerializedName("extraData")
        var extraData: Map<String, String> = linkedMapOf()
        @SerializedName("memoryInfo")
        var memoryInfo: MemoryInfo? = null
        @SerializedName("activityInfo")
        var activityInfo: ActivityInfo? = null
        @SerializedName("dreCommonData")
        var dreCommonData: DreCommonData? = null
        @SerializedName("maxMemory")
        var maxMemory: Int? = null
        @SerializedName("cpuCores")
        var cpuCores: Int? = null
        /**
         * The JSON keys in this class mix snake_case (anr_time, anr_report_by_java,
         * bread_crumb_supplement_on) with camelCase, so the names must be copied exactly rather
         * than derived from the property names.
         */
        @SerializedName("anr_time")
        var anrTime: Long? = null
        @SerializedName("anr_report_by_java")
        var anrReportByJava: Boolean = false
        @SerializedName("bread_crumb_supplement_on")
        var breadCrumbSupplementOn: Boolean = false
        @SerializedName("extraInfo")
        var extraInfo: ImportantExtraInfo = ImportantExtraInfo()
    }

    /**
     * Field names state their units, such as Kb or Ms. Keep each value in the unit its name gives,
     * because readers have only the name to go by.
     */
    class MemoryInfo {

        @SerializedName("blockingGcCount")
        var blockingGcCount: Long? = null

        @SerializedName("blockingGcHistogram")
        var blockingGcHistogram: String? = null

        @SerializedName("blockingGcTimeMs")
        var blockingGcTimeMs: Long? = null

        @SerializedName("collectedAtMs")
        var collectedAtMs: Long? = null

        @SerializedName("collectionDurationMs")
        var collectionDurationMs: Long? = null

        @SerializedName("dalvikPssKb")
        var dalvikPssKb: Long? = null

        @SerializedName("fdCount")
        var fdCount: Int? = null

        @SerializedName("fdLimit")
        var fdLimit: Int? = null

        @SerializedName("gcCount")
        var gcCount: Long? = null

        @SerializedName("gcHistogram")
        var gcHistogram: String? = null

        @SerializedName("gcTimeMs")
        var gcTimeMs: Long? = null

        @SerializedName("graphicsKb")
        var graphicsKb: Long? = null

        @SerializedName("is64Bit")
        var is64Bit: Boolean? = null

        @SerializedName("javaHeapFreeKb")
        var javaHeapFreeKb: Long? = null

        @SerializedName("javaHeapMaxKb")
        var javaHeapMaxKb: Long? = null

        @SerializedName("javaHeapSizeKb")
        var javaHeapSizeKb: Long? = null

        @SerializedName("javaHeapUsedKb")
        var javaHeapUsedKb: Long? = null

        @SerializedName("nativeHeapAllocatedKb")
        var nativeHeapAllocatedKb: Long? = null

        @SerializedName("nativeHeapFreeKb")
        var nativeHeapFreeKb: Long? = null

        @SerializedName("nativeHeapSizeKb")
        var nativeHeapSizeKb: Long? = null

        @SerializedName("nativePssKb")
        var nativePssKb: Long? = null

        @SerializedName("otherPssKb")
        var otherPssKb: Long? = null

        @SerializedName("peakVssKb")
        var peakVssKb: Long? = null

        @SerializedName("pid")
        var pid: Int? = null

        @SerializedName("rssKb")
        var rssKb: Long? = null

        @SerializedName("systemAvailableMemoryKb")
        var systemAvailableMemoryKb: Long? = null

        @SerializedName("systemTotalMemoryKb")
        var systemTotalMemoryKb: Long? = null

        @SerializedName("threadCount")
        var threadCount: Int? = null

        @SerializedName("totalPssKb")
        var totalPssKb: Long? = null

        @SerializedName("vmLimit")
        var vmLimit: Long? = null

        @SerializedName("vssKb")
        var vssKb: Long? = null
    }


    /**
     * Empty strings rather than null, so these three keys are always present in the JSON.
     */
    class DreCommonData {

        @SerializedName("dre_bundle_version")
        var dreBundleVersion: String = ""
        @SerializedName("dre_bundle_name")
        var dreBundleName: String = ""
        @SerializedName("dre_engine_version")
        var dreEngineVersion: String = ""
    }

    class ActivityInfo {
        /**
         * -1 is the "not set" value here, and it is still written out. Readers must treat -1 as
         * missing data, not as a count.
         */
        @SerializedName("activityNum")
        var activityNum = -1
        @SerializedName("activityList")
        var activityList = ""
    }


    /**
     * attributes defaults to a fresh SeverityAttributes, so "attributes" with a "signalType"
     * string is always serialized, even when unused.
     */
    class SeverityReason {
        @SerializedName("unhandledOverridden")
        var unhandledOverridden: Boolean = false
        @SerializedName("type")
        var type: String = ""
        @SerializedName("attributes")
        var attributes: SeverityAttributes = SeverityAttributes()
    }

    class SeverityAttributes {
        @SerializedName("signalType")
        var signalType: String = ""
    }

    class EventException {
        @SerializedName("errorClass")
        var errorClass: String? = null
        @SerializedName("message")
        var message: String? = null
        @SerializedName("type")
        var type: String? = null
        @SerializedName("stacktrace")
        var stacktrace: List<StacktraceElement>? = null
        @SerializedName("tags")
        var tags: List<String>? = null
        /**
         * Map<String, Any> is written out from the runtime types of its values. When such JSON is
         * parsed back, Gson by default turns numbers into Double and objects into maps.
         */
        @SerializedName("data")
        var data: Map<String, Any>? = null

        /**
         * The Kotlin name reactNative is written under the short key "rn".
         */
        @SerializedName("rn")
        var reactNative: Map<String, Any>? = null

        @SerializedName("rnData")
        var rnData: String? = null

        @SerializedName("dreJSErrorData")
        var dreJSErrorData: String? = null

    }

    /**
     * The empty primary constructor gives Gson a no-args constructor, so all fields start as null.
     * The secondary constructor only copies each argument into its field, in the same order.
     */
    class StacktraceElement() {
        @SerializedName("method")
        var method: String? = null
        @SerializedName("file")
        var file: String? = null
        @SerializedName("lineNumber")
        var lineNumber: Int? = null

        @SerializedName("frameAddress")
        var frameAddress: Long? = null
        @SerializedName("symbolAddress")
        var symbolAddress: Long? = null
        @SerializedName("loadAddress")
        var loadAddress: Long? = null
        @SerializedName("type")
        var type: String? = null
        @SerializedName("inProject")
        var inProject: Boolean? = null
        @SerializedName("buildId")
        var buildId: String? = null

        constructor(
            method: String?,
            file: String?,
            lineNumber: Int?,
            frameAddress: Long?,
            symbolAddress: Long?,
            loadAddress: Long?,
            type: String?,
            inProject: Boolean?,
            buildId: String?
        ) : this() {
            this.method = method
            this.file = file
            this.lineNumber = lineNumber
            this.frameAddress = frameAddress
            this.symbolAddress = symbolAddress
            this.loadAddress = loadAddress
            this.type = type
            this.inProject = inProject
            this.buildId = buildId
        }

        /**
         * One line per frame in the form file:line|method. A null part prints as the text "null",
         * e.g. "Foo.kt:null|run\n".
         */
        fun toPrintString(): String {
            return "$file:$lineNumber|$method\n"
        }

        override fun toString(): String {
            return "StacktraceElement(method=$method, file=$file, lineNumber=$lineNumber, frameAddress=$frameAddress, symbolAddress=$symbolAddress, loadAddress=$loadAddress, type=$type, inProject=$inProject, buildId=$buildId)"
        }
    }

    class ThreadInfo {
        @SerializedName("id")
        var id: Long? = null
        @SerializedName("name")
        var name: String? = null
        @SerializedName("type")
        var type: String? = null
        @SerializedName("stacktrace")
        var stacktrace: List<StacktraceElement>? = null
        @SerializedName("errorReportingThread")
        var errorReportingThread: Boolean? = null
    }

    /**
     * The Kotlin names userId and userName map to the JSON keys "id" and "name".
     */
    class User {
        @SerializedName("id")
        var userId: String = ""
        @SerializedName("name")
        var userName: String = ""
        @SerializedName("email")
        var email: String = ""
    }

    class MetaData {
        @SerializedName("app")
        var app: AppState? = null
        @SerializedName("device")
        var device: DeviceState? = null
    }

    class AppState {
        @SerializedName("memoryUsage")
        var memoryUsage: Long? = null
        @SerializedName("activeScreen")
        var activeScreen: String? = null
        @SerializedName("name")
        var name: String? = null
        @SerializedName("lowMemory")
        var lowMemory: Boolean? = null
        @SerializedName("backgroundWorkRestricted")
        var backgroundWorkRestricted: Boolean? = null
    }

    class DeviceState {
        @SerializedName("locationStatus")
        var locationStatus: String? = null
        @SerializedName("emulator")
        var emulator: Boolean? = null
        @SerializedName("networkAccess")
        var networkAccess: String? = null
        @SerializedName("charging")
        var charging: Boolean? = null
        @SerializedName("screenDensity")
        var screenDensity: Double? = null
        @SerializedName("dpi")
        var dpi: Double? = null
        @SerializedName("screenResolution")
        var screenResolution: String? = null
        @SerializedName("brand")
        var brand: String? = null
        @SerializedName("batteryLevel")
        var batteryLevel: Double? = null
    }

    /**
     * Plain defaults: false, "" and -1 mark unset values. region defaults to "SG" whenever no
     * caller sets it, so an unset region is written as "SG".
     */
    class App{
        @SerializedName("inForeground")
        var inForeground: Boolean = false

        @SerializedName("isLaunching")
        var isLaunching: Boolean = false

        @SerializedName("binaryArch")
        var binaryArch: String = ""

        @SerializedName("id")
        var appId: String = ""

        @SerializedName("buildUUID")
        var buildUuid: String = ""

        @SerializedName("releaseStage")
        var releaseStage: String = ""

        @SerializedName("type")
        var type: String = ""

        @SerializedName("version")
        var version: String  = ""

        @SerializedName("versionCode")
        var versionCode: Int = -1

        /**
         * -1 marks an unknown duration, and it is always written since the type is not nullable.
         */
        @SerializedName("duration")
        var duration: Long = -1

        @SerializedName("durationInForeground")
        var durationInForeground: Long = -1

        @SerializedName("region")
        var region: String = "SG"
    }

    /**
     * Every field is non-null with a default, so a serialized Device always carries the full set
     * of keys.
     */
    class Device {
        @SerializedName("jailbroken")
        var jailbroken: Boolean = false

        /**
         * Declared as ArrayList rather than List, so any assignment must be an ArrayList instance.
         */
        @SerializedName("cpuAbi")
        var cpuAbi: ArrayList<String> = arrayListOf()

        @SerializedName("id")
        var deviceId: String = ""

        @SerializedName("locale")
        var locale: String = ""

        @SerializedName("manufacturer")
        var manufacturer: String = ""

        @SerializedName("model")
        var model: String = ""

        @SerializedName("osName")
        var osName: String = ""

        @SerializedName("osVersion")
        var osVersion: String = ""

        @SerializedName("runtimeVersions")
        var runtimeVersions: RuntimeVersions = RuntimeVersions()

        @SerializedName("freeDisk")
        var freeDisk: Long = -1

        @SerializedName("totalMemory")
        var totalMemory: Long = -1

        @SerializedName("freeMemory")
        var freeMemory: Long = -1

        @SerializedName("orientation")
        var orientation: String = ""

        @SerializedName("time")
        var time: String = ""

        /**
         * timestamp is a Long here, while time holds a String; the two are set independently.
         */
        @SerializedName("timestamp")
        var timestamp: Long = -1
    }

    class RuntimeVersions {
        @SerializedName("androidApiLevel")
        var androidApiLevel: Int = -1

        @SerializedName("osBuild")
        var osBuild: String = ""
    }

    class Breadcrumb{
        @SerializedName("timestamp")
        var timestamp: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("metaData")
        var metaData: BreadcrumbMetaData? = null
        @Transient
        var cachedTime: Long? = null
    }

    class BreadcrumbMetaData {
        @SerializedName("previous")
        var previous: String? = null
        @SerializedName("hasBundle")
        var hasBundle: Boolean? = null
    }

    class Session {
        @SerializedName("id")
        var sessionId: String? = null
        @SerializedName("startedAt")
        var startedAt: String? = null
        @SerializedName("events")
        var events: SessionEvents? = null
    }

    class SessionEvents {
        @SerializedName("handled")
        var handled: Int? = null
        @SerializedName("unhandled")
        var unhandled: Int? = null
    }

    /**
     * Mixes nullable fields, which are left out while null, with defaulted ones such as gcCount =
     * -1 and gcHistogram = "", which are always written. isAnr is always present, false by
     * default.
     */
    class ImportantExtraInfo {
        @SerializedName("activities")
        var activities: Long? = null

        @SerializedName("fdCount")
        var fdCount: Int? = null

        @SerializedName("firstLoad1")
        var firstLoad1: Float? = null

        @SerializedName("firstLoad15")
        var firstLoad15: Float? = null

        @SerializedName("firstLoad5")
        var firstLoad5: Float? = null

        @SerializedName("foreground")
        var foreground: Boolean? = null

        @SerializedName("graphicsMem")
        var graphicsMem: Int? = null

        @SerializedName("hermesHeapInfo")
        var hermesHeapInfo: Map<String, Long>? = null

        @SerializedName("isAnr")
        var isAnr: Boolean = false

        @SerializedName("javaHeapMem")
        var javaHeapMem: Int? = null

        @SerializedName("lastBlockingGcHistogram")
        var lastBlockingGcHistogram: String? = null

        @SerializedName("lastGcHistogram")
        var lastGcHistogram: String? = null

        @SerializedName("load1")
        var load1: Float? = null

        @SerializedName("load15")
        var load15: Float? = null

        @SerializedName("load5")
        var load5: Float? = null

        @SerializedName("nativeHeapMem")
        var nativeHeapMem: Int? = null

        @SerializedName("pageId")
        var pageId: String? = null

        @SerializedName("privateMem")
        var privateMem: Int? = null

        @SerializedName("systemMem")
        var systemMem: Int? = null

        @SerializedName("totalMem")
        var totalMem: Int? = null

        @SerializedName("totalSwapMem")
        var totalSwapMem: Int? = null

        @SerializedName("viewRoots")
        var viewRoots: Long? = null

        @SerializedName("webViews")
        var webViews: Long? = null

        /**
         * No explicit type, so these are inferred from their initializers: gcCount is Int, gcTime
         * is Long through the L suffix, and gcHistogram is String.
         */
        @SerializedName("gcCount")
        var gcCount = -1

        @SerializedName("gcTime")
        var gcTime = -1L

        @SerializedName("gcHistogram")
        var gcHistogram = ""

        @SerializedName("blockingGcCount")
        var blockingGcCount = -1

        @SerializedName("blockingGcTime")
        var blockingGcTime = -1L

        @SerializedName("blockingGcHistogram")
        var blockingGcHistogram = ""

        @SerializedName("freeMemoryUntilOOME")
        var freeMemoryUntilOOME = -1

        @SerializedName("cpuInfo")
        var cpuInfo = arrayListOf<CpuInfo>()

        @SerializedName("anrCpuInfo")
        var anrCpuInfo = ""
    }

    /**
     * tid defaults to 0 while the other numeric fields use -1 for "unset", so a tid of 0 is not
     * marked as missing in the same way.
     */
    class CpuInfo{
        @SerializedName("tid")
        var tid = 0

        @SerializedName("name")
        var name = ""

        @SerializedName("usage")
        var usage = -1

        @SerializedName("user")
        var user = -1

        @SerializedName("kernel")
        var kernel = -1

        @SerializedName("minor")
        var minor = -1

        @SerializedName("major")
        var major = -1
    }

    /**
     * ExitInfo has no no-args constructor. Gson by default then creates instances without calling
     * any constructor, so the Kotlin non-null types are not enforced, and a key missing from the
     * JSON leaves its field null.
     */
    public class ExitInfo(
        @SerializedName("processId")
        var processId: String,
        @SerializedName("eventUuid")
        var eventUuid: String,
        @SerializedName("description")
        var description: String,
        @SerializedName("timestamp")
        var timestamp: Long,
        @SerializedName("pid")
        var pid: Int,
        @SerializedName("status")
        var status: Int,
        @SerializedName("importance")
        var importance: Int,
        @SerializedName("pss")
        var pss: Long,
        @SerializedName("rss")
        var rss: Long,
        @SerializedName("reason")
        var reason: Int,
        @SerializedName("definingUid")
        var definingUid: Int,
        @SerializedName("packageUid")
        var packageUid: Int,
        @SerializedName("realUid")
        var realUid: Int,
        @SerializedName("subreason")
        var subreason: Int,
        @SerializedName("traceInputStream")
        var traceInputStream: String,
        @SerializedName("appVersion")
        var appVersion: String,
        @SerializedName("buildUuid")
        var buildUuid: String,
        @SerializedName("region")
        var region: String
    ){
        override fun toString(): String {
            return "ExitInfo(processId=$processId, eventUuid=$eventUuid, description=$description, timestamp=$timestamp, pid=$pid, status=$status, importance=$importance, pss=$pss, rss=$rss, reason=$reason, definingUid=$definingUid, packageUid=$packageUid, realUid=$realUid, subreason=$subreason, traceInputStream=$traceInputStream, appVersion=$appVersion, buildUuid=$buildUuid, region=$region)"
        }

        /**
         * Compares all 18 properties. Any property added to the constructor must be added here and
         * to hashCode too, or equal objects could end up with different hashes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExitInfo) return false

            // Every field is compared with !=, which in Kotlin is a null-safe equals, so this
            // method does not throw even when Gson has left a field null.
            if (processId != other.processId) return false
            if (eventUuid != other.eventUuid) return false
            if (description != other.description) return false
            if (timestamp != other.timestamp) return false
            if (pid != other.pid) return false
            if (status != other.status) return false
            if (importance != other.importance) return false
            if (pss != other.pss) return false
            if (rss != other.rss) return false
            if (reason != other.reason) return false
            if (definingUid != other.definingUid) return false
            if (packageUid != other.packageUid) return false
            if (realUid != other.realUid) return false
            if (subreason != other.subreason) return false
            if (traceInputStream != other.traceInputStream) return false
            if (appVersion != other.appVersion) return false
            if (buildUuid != other.buildUuid) return false
            if (region != other.region) return false

            return true
        }

        /**
         * The usual 31 * result + field combination, relying on Int overflow to wrap around. The
         * Int fields are added directly as their own hash.
         */
        override fun hashCode(): Int {
            // Calling hashCode() on a String field that Gson left null throws
            // NullPointerException, unlike equals above.
            var result = processId.hashCode()
            result = 31 * result + eventUuid.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + pid
            result = 31 * result + status
            result = 31 * result + importance
            result = 31 * result + pss.hashCode()
            result = 31 * result + rss.hashCode()
            result = 31 * result + reason
            result = 31 * result + definingUid
            result = 31 * result + packageUid
            result = 31 * result + realUid
            result = 31 * result + subreason
            result = 31 * result + traceInputStream.hashCode()
            result = 31 * result + appVersion.hashCode()
            result = 31 * result + buildUuid.hashCode()
            result = 31 * result + region.hashCode()
            return result
        }
    }
}
