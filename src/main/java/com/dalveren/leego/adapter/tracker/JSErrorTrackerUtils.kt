package com.dalveren.leego.adapter.tracker

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.js.core.exception.JSException
import com.dalveren.leego.js.core.util.HMGsonUtil
import com.dalveren.leego.reportException
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

internal object JSErrorTrackerUtils {
    private const val GLOBAL_JS_ERROR_NAME = "GlobalError"
    private const val STACK_FILTER_KEY_ERROR_LEVEL = "error"
    private const val STACK_FILTER_KEY_SEARCH_MODULE_JS = "searchModule.js"
    private const val STACK_FILTER_KEY_SEARCH_MODULE_HBC = "searchModule.hbc"
    private const val STACK_TRACE_EXTRACT_REASON_START_KEY = "TypeError: "
    private const val STACK_TRACE_EXTRACT_REASON_END_KEY = " at "
    private const val STACK_TRACE_EXTRACT_PREFIX_NAME =
        "Non-fatal Exception: com.dalveren.leego.js.core.exception.JSException: "
    const val EMITTER_JS_EMITTER_MODULE_NAME = "DREEventEmitter"
    const val EMITTER_JS_EMITTER_METHOD_NAME = "emit"
    const val EMITTER_JS_EMITTER_PARAS_NAME = "getBreadcrumbs"
    private var mLocalCacheError: ConcurrentHashMap<String, DREJSErrorData> = ConcurrentHashMap()
    /**
     * Read once on first use; later changes to the toggle have no effect for the life of the
     * process.
     */
    private val isAsyncReportEnabled: Boolean by lazy {
        DREAdapter.getIToggleValueProvider("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.getValueOfABTestFeatureKey(
            "app_performance.dre_js_error_report_async"
        ) == "true"
    }

    private var enableGrafanaTracker = true

    private var enableAPMSTracker = false

    /**
     * The two switches are read and written under the object's lock so callers on any thread see
     * the latest value. Grafana's flag is only stored here; APMS gates every report.
     */
    @Synchronized
    fun isTrackerGafanaEnable() = enableGrafanaTracker

    @Synchronized
    fun setTrackerGafanaEnable(enable: Boolean) {
        enableGrafanaTracker = enable
    }

    @Synchronized
    fun isTrackerAPMSEnable() = enableAPMSTracker

    @Synchronized
    fun setTrackerAPMSEnable(enable: Boolean) {
        enableAPMSTracker = enable
    }

    private fun saveTrackItem(traceID: String, dreJSErrorData: DREJSErrorData) {
        try {
            mLocalCacheError ?: return
            mLocalCacheError[traceID] = dreJSErrorData
        } catch (throwable: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.let { throwable.reportException(it) }
        }
    }

    fun reportJSException(
        error: String,
        breadcrumbs: String,
        tracerController: JSErrorTrackerController?
    ) {
        try {
            if (!isTrackerAPMSEnable()) {
                return
            }
            if (isAsyncReportEnabled) {
                // The timestamp is taken now, on the calling thread, so it records when the error
                // arrived rather than when the queued work runs.
                val timeStamp = System.currentTimeMillis().toString()
                postReportPreparation {
                    val reportData = buildReportData(error, breadcrumbs, null)
                    reportData.dre_build_id = tracerController?.dre_build_id
                    reportData.timestamp = timeStamp
                    reportData.package_name = tracerController?.package_name
                    reportData.page_id = tracerController?.page_id
                    // Reports without a level are dropped silently on both paths.
                    val level = reportData.level()
                    if (level != null) {
                        reportDREJSError(
                            HMGsonUtil.toJson(reportData),
                            tracerController?.commonInfo,
                            level
                        )
                    }
                }
                return
            }
            val reportData = buildReportData(error, breadcrumbs, null)
            reportData.dre_build_id = tracerController?.dre_build_id
            reportData.timestamp = System.currentTimeMillis().toString()
            reportData.package_name = tracerController?.package_name
            reportData.page_id = tracerController?.page_id
            val level = reportData.level()
            if (level != null) {
                postDREJSError(
                    HMGsonUtil.toJson(reportData),
                    tracerController?.commonInfo,
                    level
                )
            }
        } catch (throwable: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.let { throwable.reportException(it) }
        }
    }

    fun reportBreadcrumbs(
        traceID: String,
        breadcrumbs: String,
        bizInfo: String?,
        tracerController: JSErrorTrackerController?
    ) {
        try {
            if (!isTrackerAPMSEnable()) {
                return
            }
            if (isAsyncReportEnabled) {
                // Removing the item before posting means a second breadcrumbs call for the same
                // traceID finds nothing and returns.
                val dreJSErrorData = mLocalCacheError.remove(traceID) ?: return
                try {
                    // The item is mutated and serialized on the posting thread, after removal from
                    // the cache, so no other path sees it half filled.
                    postReportPreparation {
                        dreJSErrorData.breadcrumbs = parseBreadCrumbFromJson(breadcrumbs)
                        dreJSErrorData.data_field = parseTagsFromJson(bizInfo)
                        val errorJson = HMGsonUtil.toJson(dreJSErrorData)
                        reportDREJSError(
                            errorJson,
                            tracerController?.commonInfo,
                            STACK_FILTER_KEY_ERROR_LEVEL
                        )
                    }
                } catch (throwable: Throwable) {
                    // Put the item back so a later flush can still send it
                    mLocalCacheError.putIfAbsent(traceID, dreJSErrorData)
                    throw throwable
                }
                return
            }
            // On the synchronous path a missing item still goes out: the null data is serialized
            // and posted, then the key is cleared.
            val dreJSErrorData = getTrackItem(traceID)
            dreJSErrorData?.breadcrumbs = parseBreadCrumbFromJson(breadcrumbs)
            dreJSErrorData?.data_field = parseTagsFromJson(bizInfo)
            val errorJson = HMGsonUtil.toJson(dreJSErrorData)
            postDREJSError(
                errorJson,
                tracerController?.commonInfo,
                STACK_FILTER_KEY_ERROR_LEVEL
            )
            // Cleared only after posting is queued; an exception from the calls above skips this
            // and leaves the item for sendCachedJSErrorItems.
            clearTrackItem(traceID)
        } catch (throwable: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.let { throwable.reportException(it) }
        }
    }

    fun reportGlobalNativeException(
        error: java.lang.Exception?,
        tracerController: JSErrorTrackerController?
    ): String {
        try {
            if (!isTrackerAPMSEnable()) {
                return ""
            }
            // A JSException's own errMsg wins; only when it is empty is the reason parsed out of
            // the message text.
            var errMessage = if (error is JSException) {
                error.errMsg.ifEmpty { extractErrorMsg(error.message) }
            } else {
                extractErrorMsg(error?.message)
            }
            // The cache key is the millisecond clock, so two exceptions in the same millisecond
            // share a key and the later one overwrites the earlier.
            val traceID = System.currentTimeMillis().toString()
            val dreJSErrorData = DREJSErrorData.Builder()
                .dre_build_id(tracerController?.dre_build_id)
                .error_name(GLOBAL_JS_ERROR_NAME)
                .error_message(errMessage)
                .error_stack(
                    removePathPrefix(
                        removePathPrefix(error?.message, STACK_FILTER_KEY_SEARCH_MODULE_JS),
                        STACK_FILTER_KEY_SEARCH_MODULE_HBC
                    )
                )
                .timestamp(System.currentTimeMillis().toString())
                .trace_id("")
                .package_name(tracerController?.package_name)
                .page_id(tracerController?.page_id)
                .build()
            saveTrackItem(traceID, dreJSErrorData)
            // Returns "" when tracking is off or building fails, which matches no cache entry.
            return traceID
        } catch (throwable: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.let { throwable.reportException(it) }
            return ""
        }
    }

    fun sendCachedJSErrorItems(tracerController: JSErrorTrackerController?) {
        try {
            // Iterating a ConcurrentHashMap's keys tolerates concurrent changes; items added
            // during the loop may or may not be sent, yet clear() below removes them all. Unlike
            // the report methods, this flush ignores the APMS switch.
            for (key in mLocalCacheError.keys) {
                val errorJson = HMGsonUtil.toJson(mLocalCacheError.get(key))
                postDREJSError(
                    errorJson,
                    tracerController?.commonInfo,
                    STACK_FILTER_KEY_ERROR_LEVEL
                )
            }
            // If any post throws, clear is skipped and the whole cache stays for a later flush, so
            // already posted items may be sent again.
            mLocalCacheError.clear()
        } catch (throwable: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.let { throwable.reportException(it) }
        }
    }

    fun reportJSErrorStatsInfo(tracerController: JSErrorTrackerController?) {
        try {
            if (!isTrackerAPMSEnable()) {
                return
            }
            postDREStatsInfo(tracerController?.commonInfo)
        } catch (throwable: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.let { throwable.reportException(it) }
        }
    }

    private fun postDREJSError(errorJson: String?, commonInfo: String?, level: String) {
        try {
            // Work is queued through DreLinkTracking; exceptions thrown while queuing are caught
            // here, those thrown while running are caught in postReportPreparation.
            postReportPreparation {
                reportDREJSError(errorJson, commonInfo, level)
            }
        } catch (throwable: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.let { throwable.reportException(it) }
        }
    }

    private fun clearTrackItem(traceID: String) {
        try {
            if (mLocalCacheError[traceID] != null) {
                mLocalCacheError.remove(traceID)
            }
        } catch (throwable: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.let { throwable.reportException(it) }
        }
    }

    private fun getTrackItem(traceID: String): DREJSErrorData? {
        return try {
            mLocalCacheError[traceID]
        } catch (throwable: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.let { throwable.reportException(it) }
            null
        }
    }

    /**
     * Every queued report runs inside its own catch, so a failure in one report is passed to the
     * exception handler and does not propagate out of the posted runnable.
     */
    private fun postReportPreparation(function: () -> Unit) {
        DreLinkTracking.postRunnable {
            try {
                function.invoke()
            } catch (error: Throwable) {
                DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                    ?.let { error.reportException(it) }
            }
        }
    }

    // Drops the absolute path in front of the module file name in stack frames
    private fun removePathPrefix(stack: String?, key: String): String? {
        // Matches a path starting with "/" right after "(" or whitespace, up to the module name
        // and its ":line:col)" suffix; e.g. "(/data/app/x/searchModule.js:10:5)" becomes
        // "(searchModule.js:10:5)". The key's "." is a regex wildcard here.
        val regex = "(?<=\\(|\\s)\\/.*?($key)(:\\d+:\\d+\\))".toRegex()
        return stack?.replace(regex, "${key}$2")
    }

    // Takes the text between "TypeError: " and the first " at " as the error reason
    private fun extractErrorMsg(errMsg: String?): String {
        if (TextUtils.isEmpty(errMsg)) {
            return ""
        }
        val startIndex =
            errMsg?.indexOf(STACK_TRACE_EXTRACT_REASON_START_KEY, ignoreCase = false)
                ?: return ""
        val endIndex =
            errMsg.indexOf(STACK_TRACE_EXTRACT_REASON_END_KEY, ignoreCase = false)
        val strLength = errMsg.length
        // 11 is the length of "TypeError: ", so the reason starts right after the key; e.g.
        // "TypeError: x is undefined at f" yields "x is undefined". The first " at " anywhere in
        // the text is used, so if it precedes the key the message is rejected.
        if ((startIndex < 0) || (endIndex < 0) || (startIndex + 11 > strLength) || (endIndex > strLength) || (startIndex + 11 > endIndex)) {
            return ""
        }
        var error = errMsg.substring(startIndex + 11, endIndex)
        // The result carries the fixed exception prefix followed by two spaces, then the extracted
        // reason.
        return "$STACK_TRACE_EXTRACT_PREFIX_NAME  $error"
    }

    /**
     * Returns null when bizInfo cannot be parsed as a string-to-string map, after reporting the
     * failure.
     */
    private fun parseTagsFromJson(bizInfo: String?): HashMap<String, String>? {
        try {
            val type: Type = object : TypeToken<HashMap<String, String>>() {}.type
            return HMGsonUtil.fromJson<HashMap<String, String>>(bizInfo, type)
        } catch (throwable: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.let { throwable.reportException(it) }
        }
        return null
    }

    private fun parseBreadCrumbFromJson(breadcrumbs: String?): ArrayList<BreadCrumb>? {
        try {
            val type: Type = object : TypeToken<ArrayList<BreadCrumb>>() {}.type
            return HMGsonUtil.fromJson<ArrayList<BreadCrumb>>(breadcrumbs, type)
        } catch (throwable: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.let { throwable.reportException(it) }
        }
        return null
    }

    private fun buildReportData(
        error: String,
        breadcrumbs: String?,
        commonInfo: String?
    ): DREJSErrorData {
        // The error argument must be JSON for DREJSErrorData; a parse failure propagates to the
        // caller's catch. commonInfo is not used here.
        val errorData: DREJSErrorData = HMGsonUtil.fromJson(error, DREJSErrorData::class.java)
        // A null breadcrumbs string leaves the list null; a malformed one also ends as null after
        // the failure is reported.
        errorData.breadcrumbs = if (breadcrumbs != null)
            parseBreadCrumbFromJson(breadcrumbs) else null
        return errorData
    }

    private fun postDREStatsInfo(commonInfo: String?) {
        try {
            // Posted without postReportPreparation, so an error while parsing commonInfo is
            // rethrown on the posting thread instead of going to the exception handler.
            DreLinkTracking.postRunnable {
                try {
                    val parameters = JSONObject(commonInfo)
                    val bundleVersion = parameters.optString("dre_bundle_version", "")
                    val bundleName = parameters.optString("dre_bundle_name", "")
                    val engineVersion = parameters.optString("dre_engine_version", "")
                    DREAdapter.getTrackerAdapter()?.reportJSErrorVersionInfo(
                        bundleVersion,
                        bundleName,
                        engineVersion
                    )
                } catch (throwable: Throwable) {
                    throw throwable
                }
            }
        } catch (throwable: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.let { throwable.reportException(it) }
        }
    }

    private fun reportDREJSError(errorJson: String?, commonInfo: String?, level: String) {
        try {
            // A null or malformed commonInfo makes the JSONObject constructor throw; the error
            // reaches the caller's catch. Missing version and name keys default to empty strings.
            val parameters = JSONObject(commonInfo)
            val bundleVersion = parameters.optString("dre_bundle_version", "")
            val bundleName = parameters.optString("dre_bundle_name", "")
            val engineVersion = parameters.optString("dre_engine_version", "")
            DREAdapter.getTrackerAdapter()?.reportJSErrorInfo(
                errorJson ?: "",
                bundleVersion,
                bundleName,
                engineVersion,
                level
            )
        } catch (throwable: Throwable) {
            throw throwable
        }
    }
}
