package com.dalveren.validator.network

import android.util.Base64
import android.widget.Toast
import com.google.gson.JsonObject
import com.quadetix.migootracker.QuadetixTracker
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.bimodel.TrackingMeta
import com.dalveren.shopeetracker.bimodel.TrackingPlatform
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.validator.ValidatorConfig
import com.dalveren.validator.utils.ResponseLogHook
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Sends tracked events to the debug view service.
 */
object DebugViewClient {

    /**
     * Read once into a local in sendEvent, so a change from another thread applies to whole events
     * only. Null forwards every event.
     */
    @Volatile
    var filterAppId: Int? = null

    /**
     * Chooses which tracker supplies the tracking URL and metadata.
     */
    @Volatile
    var useQuadetix: Boolean = false

    /**
     * Changing this has no effect until rebuildApi() runs, because the base URL is fixed when the
     * Retrofit instance is built.
     */
    var environment: String = "live"

    lateinit var api: DebugViewApi

    /**
     * Builds the API at first access, so `api` is set before any sendEvent call.
     */
    init {
        rebuildApi()
    }

    private fun buildBaseUrl(env: String): String {
        // Any unrecognised value, including "live", maps to no stage segment.
        val stage = when (env.lowercase()) {
            "staging" -> ".staging"
            "uat" -> ".uat"
            "test" -> ".test"
            "livetest" -> ".live-test"
            else -> ""
        }
        return "https://debug-view.traffic${stage}.company.example/"
    }

    fun detectEnvironment(): String {
        val url = if (useQuadetix) {
            QuadetixTracker.getInstance().trackingUrl
        } else {
            ShopeeTracker.getInstance().trackingUrl
        }
        return when {
            // "live-test" must be checked before "test", because it also contains "test".
            url.contains("live-test") -> "live-test"
            url.contains("test") -> "test"
            url.contains("staging") -> "staging"
            url.contains("uat") -> "uat"
            else -> "live"
        }
    }

    /** Rebuilds the Retrofit API for the current environment */
    fun rebuildApi() {
        // Replaces the whole instance, so calls already enqueued keep their old base URL.
        api = Retrofit.Builder()
            .client(LaunchLogger.okHttpClient)
            .baseUrl(buildBaseUrl(environment))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DebugViewApi::class.java)
    }

    fun sendEvent(eventJson: String) {
        val event = GsonUtils.gson.fromJson(eventJson, JsonObject::class.java)

        // Filter: only forward events matching the bound AppId
        val appIdFilter = filterAppId
        if (appIdFilter != null) {
            // A missing, null or non-numeric app_id becomes null, so with a filter set such events
            // are dropped.
            val eventAppId = try {
                event.get("app_id")?.asInt
            } catch (_: Throwable) {
                null
            }
            if (eventAppId != appIdFilter) return
        }

        // Device and app info, sent Base64-encoded in a header
        val meta = getTrackingMeta2()
        val appMeta = JsonObject()
        appMeta.addProperty("env", detectEnvironment())
        // If no metadata is available, these fields are added as JSON nulls.
        appMeta.addProperty("region", meta?.locale)
        appMeta.addProperty("app_id", meta?.appId)
        appMeta.addProperty("device_id", meta?.finger_print)
        // NO_WRAP keeps the encoded value on one line, since a header cannot contain line breaks.
        val metaBytes = appMeta.toString().toByteArray(Charsets.UTF_8)

        api.postEvents(
            ValidatorConfig.token,
            Base64.encodeToString(metaBytes, Base64.NO_WRAP),
            event,
        ).enqueue(EventCallback())
    }

    private fun handleResponse(responseString: String?) {
        if (responseString != null) {
            ResponseLogHook.hook?.invoke(responseString)
            val responseJson = GsonUtils.fromString(responseString)
            // Falls back to the raw body when it has no "message" field.
            val errorMsg = responseJson.get("message")?.asString ?: responseString
            Toast.makeText(
                ShopeeTracker.getInstance().context,
                "Failed: $errorMsg",
                Toast.LENGTH_SHORT,
            ).show()

            val status = responseJson.get("status")?.asString ?: ""
            // Only these two status codes trigger the auth-error callback; other failures just
            // show the toast.
            if (status == "U0005" || status == "U0006") {
                ValidatorConfig.onAuthError?.invoke()
            }
        }
    }

    private fun handleFailure(t: Throwable) {
        Toast.makeText(
            ShopeeTracker.getInstance().context,
            "sendEvent failed ${t.localizedMessage}",
            Toast.LENGTH_SHORT,
        ).show()
        ResponseLogHook.hook?.invoke("${t}.localizedMessage")
    }

    class EventCallback : Callback<Unit> {
        override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
            // A 2xx response has no body worth handling, since the type is Unit.
            if (response.isSuccessful) return
            handleResponse(response.errorBody()?.string())
        }

        override fun onFailure(call: Call<Unit>, t: Throwable) {
            handleFailure(t)
        }
    }

    fun getTrackingMeta2(): TrackingMeta? {
        if (useQuadetix) {
            // With no Quadetix metadata, returns null instead of falling back to ShopeeTracker.
            val quadetix = QuadetixTracker.getInstance().trackingMeta ?: return null
            TrackingMeta().also {
                it.appId = quadetix.appId
                it.finger_print = quadetix.finger_print
                it.locale = quadetix.locale
                it.app_version = quadetix.app_version
                // Maps the platform by enum name; valueOf throws if TrackingPlatform has no
                // constant of that name.
                it.platform = TrackingPlatform.valueOf(quadetix.platform.name)
                return it
            }
        }
        return ShopeeTracker.getInstance().trackingMeta
    }
}
