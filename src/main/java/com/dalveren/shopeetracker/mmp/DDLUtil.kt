package com.dalveren.shopeetracker.mmp

import android.content.Context
import android.telephony.TelephonyManager
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.config.model.Config
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.interfaces.ExecutorRunnableFactory
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.shopeetracker.utils.Logger
import kotlin.math.abs
import org.json.JSONObject

/**
 * Coordinates the v1 and v2 deferred deep link requests so that at most one result reaches the
 * DDLInterface, and holds callbacks back until the remote config picks DDL or AppsFlyer.
 */
class DDLUtil(
    request: DDLRequest? = null,
    request1: DDLRequest? = null,
    private val referrerCollector: DDLReferrerCollector = DefaultDDLReferrerCollector(),
) {

    private var ddlCallback: (() -> Unit)? = null
    private var useDDL: Boolean = false
    private var hasLoadRemoteDDLConfig: Boolean = false
    private var metaDDL: String? = null
    private var googleDDL: String? = null
    private var googleTimestamp: Long? = null
    /**
     * Request types still awaiting a response; a null result is delivered only once this set is
     * empty.
     */
    private val pendingDDLRequestTypes = linkedSetOf<String>()
    private var hasStartedDDLRequest = false
    private var hasHandleDDLResult = false

    /**
     * Requests may be injected; otherwise each is built with this instance as its back reference.
     */
    private val ddlV1Request: DDLRequest = request ?: DDLV1Request(this)
    private val ddlV2Request: DDLRequest = request1 ?: DDLV2Request(this)

    private val loggerHandler by lazy { ShopeeTracker.getInstance().handler }

    private var appsflyerCallbacks: MutableList<() -> Unit> = mutableListOf()

    fun getDDLTrackData(): Map<String, Any> = mapOf(
        "meta_ddl" to (metaDDL ?: ""),
        "google_ddl" to (googleDDL ?: ""),
        "google_ddl_timestamp" to (googleTimestamp ?: 0).toString()
    )

    internal fun getDDLV2BaseData(): Map<String, Any> {
        var operator = ""
        var carrier = ""

        try {
            val tm =
                ShopeeTracker.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            operator = tm.simOperatorName
            carrier = tm.networkOperatorName
        } catch (e: Exception) {
            Logger.error(e)
        }

        val bundleIdentifier = getPackageName()
        val appsflyerId = ShopeeTracker.getInstance().configInstance?.getAppsflyerId() ?: ""
        val language = DeviceInfoManager.getLanguage()

        return mapOf(
            "is_upgrade" to false,
            "bundleIdentifier" to bundleIdentifier,
            "appsflyer_id" to appsflyerId,
            "carrier" to carrier,
            "language" to language,
            "operator" to operator
        )
    }


    private fun getPackageName(): String {
        return try {
            val context = ShopeeTracker.getInstance().context
            context.packageManager.getPackageInfo(context.packageName, 0).packageName
        } catch (e: Exception) {
            Logger.error(e)
            ""
        }
    }

    /**
     * The first non-empty result wins; later results still leave the pending set but return false
     * so they are dropped.
     */
    @Synchronized
    private fun markDDLResultHandled(requestType: String): Boolean {
        pendingDDLRequestTypes.remove(requestType)
        if (hasHandleDDLResult) {
            return false
        }

        hasHandleDDLResult = true
        return true
    }

    /**
     * A null result is delivered only when every started request has finished empty and no result
     * was handled, e.g. v1 empty then v2 empty gives one null callback.
     */
    @Synchronized
    private fun markNullResultHandledIfAllRequestsComplete(requestType: String): Boolean {
        pendingDDLRequestTypes.remove(requestType)
        if (hasHandleDDLResult || pendingDDLRequestTypes.isNotEmpty()) {
            return false
        }

        hasHandleDDLResult = true
        return true
    }

    /**
     * Runs once per instance; a second start returns false so requests are not issued twice.
     */
    @Synchronized
    private fun prepareDDLRequestCompletion(hasV1Request: Boolean, hasV2Request: Boolean): Boolean {
        if (hasStartedDDLRequest) {
            return false
        }

        hasStartedDDLRequest = true
        pendingDDLRequestTypes.clear()
        if (hasV1Request) {
            pendingDDLRequestTypes.add(DDL_REQUEST_V1)
        }
        if (hasV2Request) {
            pendingDDLRequestTypes.add(DDL_REQUEST_V2)
        }

        return pendingDDLRequestTypes.isNotEmpty()
    }

    fun handleDDLRequestComplete(requestType: String, ddlInterface: DDLInterface) {
        if (markNullResultHandledIfAllRequestsComplete(requestType)) {
            runCallback(false) {
                ddlInterface.handleData(null)
            }
        }
    }

    fun handleDDLRequestResultOrComplete(
        requestType: String,
        jsonObject: JSONObject?,
        ddlInterface: DDLInterface
    ) {
        // A missing body or an empty "ddl" field counts as completion without data, not as a
        // result.
        if (jsonObject == null || jsonObject.optString("ddl")?.isEmpty() == true) {
            handleDDLRequestComplete(requestType, ddlInterface)
            return
        }

        if (markDDLResultHandled(requestType)) {
            runCallback(false) {
                ddlInterface.handleData(jsonObject)
            }
        }
    }

    /**
     * Callbacks are held back until the remote config decides between DDL and AppsFlyer.
     */
    fun runCallback(appsflyer: Boolean, function: () -> Unit) {

        ExecutorsManager.getDataService().execute(ExecutorRunnableFactory.createRunnable {

            // Before the remote config arrives, only the latest DDL callback is kept, while every
            // AppsFlyer callback is queued.
            if (!hasLoadRemoteDDLConfig) {
                if (appsflyer) {
                    appsflyerCallbacks.add(function)
                } else {
                    ddlCallback = function
                }
                return@createRunnable
            }

            // After config, a callback runs only if its flag matches the chosen path, so the other
            // path's callbacks are dropped.
            if (!useDDL && appsflyer || useDDL && !appsflyer) {
                function.invoke()
            }
        })
    }

    /**
     * send Google referrer data to server
     */
    fun sendGoogleReferrer(data: Map<String, Any>) {
        ddlV1Request.sendGoogleReferrer(data)
        ddlV2Request.sendGoogleReferrer(data)
    }

    /**
     * send Meta referrer data to server
     */
    fun sendMetaReferrer(data: Map<String, Any>) {
        ddlV1Request.sendMetaReferrer(data)
        ddlV2Request.sendMetaReferrer(data)
    }

    /**
     * Only the first config is applied; it runs on the data service like runCallback, so the
     * checks and the queued callbacks stay in one order.
     */
    fun setDDLConfig(config: Config?) {
        ExecutorsManager.getDataService().execute(ExecutorRunnableFactory.createRunnable {
            if (hasLoadRemoteDDLConfig) {
                return@createRunnable
            }

            hasLoadRemoteDDLConfig = true
            // With a null config DDL stays on; with a config it is on for whitelisted fingerprints
            // or when the percentage exceeds the device bucket.
            useDDL = true
            // whitelisted devices, or devices inside the rollout percentage, use DDL
            config?.let {
                val fingerPrint = ShopeeTracker.getInstance().trackingMeta.finger_print ?: ""
                val deviceFinger = DeviceInfoManager.getFingerPrint()
                // The bucket is abs(hashCode % 100), in 0..99; a percentage of 30 enables buckets
                // 0 to 29, and a null percentage enables none.
                useDDL = it.ddlWhitelist.contains(fingerPrint) ||
                    (it.ddlPercentage ?: 0) > abs(deviceFinger.hashCode() % 100)
            }

            if (useDDL) {
                loggerHandler?.info("USEDDL: + ${System.currentTimeMillis()}")
                ddlCallback?.invoke()
                ddlCallback = null
            } else {
                loggerHandler?.info("USEAPPS: + ${System.currentTimeMillis()}")
                if (appsflyerCallbacks.isNotEmpty()) {
                    appsflyerCallbacks.forEach {
                        it.invoke()
                    }
                    appsflyerCallbacks.clear()
                }
            }
        })
    }

    fun setGoogleDDL(data: String?, oldTimestamp: Long?) {
        googleDDL = data
        googleTimestamp = oldTimestamp

        ddlV1Request.setGoogleDDL(data, oldTimestamp)
        // Both requests get the same values; each ignores them once it has sent.
        ddlV2Request.setGoogleDDL(googleDDL, googleTimestamp)
    }

    fun setMetaDDL(data: String?) {
        metaDDL = data

        ddlV1Request.setMetaDDL(data)
        ddlV2Request.setMetaDDL(metaDDL)
    }

    /**
     * 开始重定向方法
     */
    fun start(installId: String) {
        val ddlInterface = ShopeeTracker.getInstance().ddlInterface ?: return

        // A request is issued only with a non-empty install id and its own URL.
        val hasV1Request = installId.isNotEmpty() && ddlInterface.getUrl().isNotEmpty()
        val hasV2Request = installId.isNotEmpty() && ddlInterface.getUrlV2().isNotEmpty()

        if (!hasV1Request && !hasV2Request) {
            return
        }

        if (!prepareDDLRequestCompletion(hasV1Request, hasV2Request)) {
            return
        }

        // v2 starts before v1; both report into the shared completion set prepared above.
        if (hasV2Request) {
            ddlV2Request.start(installId)
        }
        if (hasV1Request) {
            ddlV1Request.start(installId)
        }

        // Referrer data goes to both requests through the send methods, and v2 is given the same
        // data again.
        referrerCollector.start(
            callbackOne = { data ->
                sendGoogleReferrer(data)
                ddlV2Request.sendGoogleReferrer(data)
            },
            callbackTwo = { data ->
                sendMetaReferrer(data)
                ddlV2Request.sendMetaReferrer(data)
            }
        )
    }

    /**
     * The input map is copied so the version key does not modify the caller's data.
     */
    fun trackDDLEvent(event: String, version: Int, data: Map<String, Any?>) {
        val newMap = data.toMutableMap()
        newMap["mmp_ddl_version"] = version
        TrackerFactory.getUbtTracker().trackEvent(
            EventDataSource(
                event = event,
                extraData = newMap
            )
        )
    }

    companion object {
        const val DDL_REQUEST_V1 = "v1"
        const val DDL_REQUEST_V2 = "v2"
        const val MMP_DDL_VERSION_V1: Int = 1
        const val MMP_DDL_VERSION_V2: Int = 2
    }

}
