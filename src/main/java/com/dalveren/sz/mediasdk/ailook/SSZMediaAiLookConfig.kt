package com.dalveren.sz.mediasdk.ailook

import androidx.annotation.Keep
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.Transient

/**
 * Gson fills this from JSON and keys "jobID" and "jobId" both map to jobID. Serializable lets it
 * travel between screens.
 */
@Keep
internal data class SSZMediaAiLookConfig(
    @SerializedName("sessionId")
    var sessionId: String = "",
    @SerializedName("rnSuccessPage")
    var rnSuccessPage: String = "",
    @SerializedName(value = "jobID", alternate = ["jobId"])
    var jobID: String = "",
    @SerializedName("extraData")
    var extraData: SSZMediaAiLookExtraData? = null
) : Serializable {
    /**
     * Excluded from Java serialization, so after deserialization this is null and onRnPageReturned
     * skips the sourcePage update.
     */
    @Transient
    var pageContext: AiLookPageInfo? = null

    // Missing, JSON null or non-numeric values yield null.
    private fun JsonObject.readIntOrNull(key: String): Int? {
        return runCatching {
            get(key)?.let { value ->
                if (value is JsonNull) {
                    null
                } else {
                    // asInt throws on a non-numeric string or an array; runCatching turns that
                    // into null.
                    value.asInt
                }
            }
        }.getOrNull()
    }

    fun isValid(): Boolean {
        return sessionId.isNotEmpty() && rnSuccessPage.isNotEmpty() && jobID.isNotEmpty()
    }

    /**
     * Returns true only when at least one of sourcePage, userType or enterAddPhotoSource was read.
     * Blank, unparseable or non-object input returns false and changes nothing.
     */
    fun onRnPageReturned(resultJson: String?): Boolean {
        if (resultJson.isNullOrEmpty()) {
            return false
        }

        val json = try {
            JsonParser.parseString(resultJson) as? JsonObject
        } catch (e: Exception) {
            null
        } ?: return false

        // A number or other non-string sourcePage is ignored rather than converted.
        val sourcePage = json.get("sourcePage")
            ?.takeIf { it is JsonPrimitive && it.isString }
            ?.asString
        val userType = json.readIntOrNull("userType")
        val enterAddPhotoSource = json.readIntOrNull("enterAddPhotoSource")

        if (sourcePage != null) {
            pageContext?.sourcePage = sourcePage
        }

        // extraData is created only when there is an int to store, so a result with only
        // sourcePage leaves a null extraData null.
        if (userType != null || enterAddPhotoSource != null) {
            val target = extraData ?: SSZMediaAiLookExtraData().also {
                extraData = it
            }
            userType?.let { target.userType = it }
            enterAddPhotoSource?.let { target.enterAddPhotoSource = it }
        }

        return sourcePage != null || userType != null || enterAddPhotoSource != null
    }

    /**
     * Fills only the fields that are still null from fallbackConfig. Values already set are never
     * overwritten.
     */
    fun retainMissingTrackingParameters(fallbackConfig: SSZMediaAiLookConfig?) {
        val fallbackExtraData = fallbackConfig?.extraData ?: return
        val target = extraData ?: SSZMediaAiLookExtraData().also {
            extraData = it
        }

        target.userType = target.userType ?: fallbackExtraData.userType
        target.enterAddPhotoSource =
            target.enterAddPhotoSource ?: fallbackExtraData.enterAddPhotoSource
    }
}
