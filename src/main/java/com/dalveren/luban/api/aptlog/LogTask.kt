package com.dalveren.luban.api.aptlog

import android.util.Base64

import com.google.gson.annotations.SerializedName
import com.dalveren.app.infra.AppConfig
import com.dalveren.messagedigestwrapper.DigestAlgorithm
import com.dalveren.messagedigestwrapper.MessageDigestWrapper

import java.security.MessageDigest
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID

import kotlin.text.Charsets

data class LogTask(
    @SerializedName("task_id")
    val taskId: Long?,
    @SerializedName("task_token")
    val taskToken: String?,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("device_id")
    val deviceId: String?,
    @SerializedName("source")
    var serverSource: String?,
    @SerializedName("body")
    val taskMsg: String?,
    @SerializedName("trace_id")
    val traceId: String?,
    @SerializedName("event_uuid")
    val eventUuid: String?
) {

    var isRetryApmTask = false       // APM 日志的重试任务标记
    var taskStatus = LogTaskStatus.UNKNOWN
    var taskSource = LogTaskSource.UNKNOWN
    var extraMap: Map<String, String>? = null

    /**
     * Copies a non-empty eventUuid into extraMap only while extraMap is unset, so an existing map
     * is never overwritten.
     */
    fun populateEventUuid() {
        if (!eventUuid.isNullOrEmpty() && extraMap == null) {
            val map = LinkedHashMap<String, String>()
            map["event_uuid"] = eventUuid
            extraMap = map
        }
    }

    companion object {

        fun getInstance(algorithm: String): MessageDigest {
            // This is a reference comparison, so it only matches when region is the same String
            // instance as the literal.
            return if (AppConfig.region === "SG") {
                when (algorithm.uppercase(Locale.ROOT)) {
                    String(Base64.decode("TUQ1", 0), Charsets.UTF_8) ->
                        MessageDigestWrapper.getMessageDigest(DigestAlgorithm.TITANIUM)

                    String(Base64.decode("U0hBLTE=", 0), Charsets.UTF_8),
                    String(Base64.decode("U0hBMQ==", 0), Charsets.UTF_8) ->
                        MessageDigestWrapper.getMessageDigest(DigestAlgorithm.DIAMOND)

                    else ->
                        com.amazonaws.auth.b.a(algorithm, Locale.ROOT, "toUpperCase(...)")
                }
            } else {
                // Outside that region the JDK provider is used directly and throws for unknown
                // algorithm names.
                MessageDigest.getInstance(algorithm)
            }
        }

        /**
         * Returns lowercase hex, two characters per byte, so a 16-byte digest gives 32 characters.
         */
        private fun md5(input: String): String {
            return getInstance("MD5")
                .digest(input.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
        }

        fun defaultTask(): LogTask {
            // Every other field is empty, and traceId is a fresh hashed random UUID, so each
            // default task gets a distinct trace id.
            return LogTask(0L, "", "", "", "", "", md5(UUID.randomUUID().toString()), "")
        }

    }
}
