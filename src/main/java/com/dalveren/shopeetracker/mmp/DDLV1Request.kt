package com.dalveren.shopeetracker.mmp

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.HttpClientHelper
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.shopeetracker.utils.NetworkUtils
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Collects device and referrer data, then sends a single v1 DDL request four seconds after start.
 */
class DDLV1Request(
    private val ddlUtil: DDLUtil
) : DDLRequest {
    private var hasStarted = false
    /**
     * Set once sending begins; later referrer or DDL data is ignored so it never changes the
     * payload.
     */
    private var hasSent = false
    private val pendingData: MutableMap<String, Any?> = linkedMapOf()

    /**
     * Read on each access, so values reflect the moment start is called.
     */
    private val deviceInfo: Map<String, Any?>
        get() = mapOf(
            "user_agent" to DeviceInfoManager.getUserAgent(),
            "hardware_concurrency" to DeviceInfoManager.getHardwareConcurrency(),
            "language" to DeviceInfoManager.getLanguage(),
            "connection" to NetworkUtils.getNetWorkStatus(ShopeeTracker.getInstance().context),
            "device_memory" to ceil(DeviceInfoManager.getMemory()),
            "cookie_enable" to DeviceInfoManager.getSupportCookie(),
            "max_touch_points" to DeviceInfoManager.getMaxTouchPoints(),
            "on_line" to NetworkUtils.isNetworkAvailable(ShopeeTracker.getInstance().context),
            "device_pixel_ratio" to DeviceInfoManager.getDevicePixelRatio(),
            "screen_height" to DeviceInfoManager.getScreenHeight(),
            "screen_width" to DeviceInfoManager.getScreenWidth(),
            "timezone" to DeviceInfoManager.getTimezone()
        )

    @Synchronized
    private fun markStarted(): Boolean {
        if (hasStarted) {
            return false
        }

        hasStarted = true
        return true
    }

    @Synchronized
    private fun markSent(): Boolean {
        if (hasSent) {
            return false
        }

        hasSent = true
        return true
    }

    @Synchronized
    private fun mergeData(data: Map<String, Any?>) {
        pendingData.putAll(data)
    }

    @Synchronized
    private fun snapshotData(): Map<String, Any?> {
        return pendingData.toMap()
    }

    /**
     * Sends only once; the data is snapshotted so later merges cannot alter the body being sent.
     */
    private fun send(installId: String, ddlInterface: DDLInterface) {
        if (!markSent()) {
            return
        }

        val data = snapshotData()

        val ddlModel = DDLModel(installId, data)

        val trackData = mapOf(
            "action_install_id" to installId,
            "meta_ddl" to (data["meta_ddl"] ?: ""),
            "google_ddl" to (data["google_ddl"] ?: ""),
            "google_ddl_timestamp" to (data["google_click_timestamp"] ?: 0).toString()
        )

        val startTime = System.currentTimeMillis()
        ddlUtil.trackDDLEvent(
            "action_ddl_start",
            DDLUtil.MMP_DDL_VERSION_V1,
            trackData + mapOf("start_time" to startTime)
        )

        val body = RequestBody.create(
            MediaType.parse("application/json"),
            GsonUtils.toJson(ddlModel, false)
        )

        try {
            HttpClientHelper.getApi().sendDDL(ddlInterface.getUrl(), body)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        var jsonObject: JSONObject? = null
                        try {
                            if (response.isSuccessful) {
                                // A failed status or unreadable body leaves jsonObject null, which
                                // DDLUtil treats as an empty completion.
                                jsonObject = response.body()?.string()?.let { JSONObject(it) }
                            }
                            if ((jsonObject?.optString("ddl")?.length ?: 0) != 0) {
                                try {
                                    ddlUtil.trackDDLEvent(
                                        "action_ddl_response_success",
                                        DDLUtil.MMP_DDL_VERSION_V1, trackData
                                    )
                                } catch (e: Exception) {
                                    Logger.error(e)
                                }
                            }
                        } catch (e: Exception) {
                            Logger.error(e)
                        } finally {
                            ddlUtil.handleDDLRequestResultOrComplete(
                                DDLUtil.DDL_REQUEST_V1,
                                jsonObject,
                                ddlInterface
                            )
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        ddlUtil.handleDDLRequestComplete(DDLUtil.DDL_REQUEST_V1, ddlInterface)
                        Logger.error(t)
                    }
                })
        } catch (e: Exception) {
            // Covers a synchronous failure while building or enqueuing the call, so this request
            // still counts as complete.
            ddlUtil.handleDDLRequestComplete(DDLUtil.DDL_REQUEST_V1, ddlInterface)
            Logger.error(e)
        }
    }

    override fun sendGoogleReferrer(data: Map<String, Any?>) {
        // hasSent is read without the lock; a merge racing the send is excluded from the snapshot
        // taken by send.
        if (hasSent) {
            return
        }

        mergeData(data)
    }

    override fun sendMetaReferrer(data: Map<String, Any?>) {
        if (hasSent) {
            return
        }

        mergeData(data)
    }

    override fun setGoogleDDL(googleDDL: String?, googleClickTimestamp: Long?) {
        // Null or empty values are skipped so they never overwrite earlier data; the timestamp is
        // stored only with a DDL value.
        if (hasSent || googleDDL.isNullOrEmpty()) {
            return
        }

        mergeData(mapOf("google_ddl" to googleDDL))
        googleClickTimestamp?.let {
            mergeData(mapOf("google_click_timestamp" to it))
        }
    }

    override fun setMetaDDL(metaDDL: String?) {
        if (hasSent || metaDDL.isNullOrEmpty()) {
            return
        }

        mergeData(mapOf("meta_ddl" to metaDDL))
    }

    override fun start(installId: String) {
        val ddlInterface = ShopeeTracker.getInstance().ddlInterface ?: return

        if (installId.isEmpty() || ddlInterface.getUrl().isEmpty()) {
            return
        }

        if (!markStarted()) {
            return
        }

        // Device info is merged first, so referrer data arriving later with the same keys replaces
        // it.
        mergeData(deviceInfo)

        // The four second delay gives referrer collection time to merge data before the one send.
        ExecutorsManager.getNetworkService().schedule(
            Runnable { send(installId, ddlInterface) },
            4,
            TimeUnit.SECONDS
        )
    }
}
