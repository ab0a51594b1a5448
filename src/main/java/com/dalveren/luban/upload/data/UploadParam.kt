package com.dalveren.luban.upload.data

import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.base.gson.GsonManager
import com.dalveren.luban.common.model.PbInfo
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * Request body for one file part, serialized as JSON by Gson and sent over HTTP; appId is read
 * once when the instance is created.
 */
data class UploadParam (
    var fileName: String = "",
    var hashCode: String = "",
    var partCount: Int = 0,
    var partHashCode: String = "",
    var partIndex: Int = 0,
    var partSize: Int = 0,
    var appId: Int = AppUtils.appId()
) : PbInfo {
    override fun taskName(): String {
        return "UPLOAD"
    }

    override fun reportUrl(): String {
        // An explicit true flag selects the test endpoint; without a flag the default decides
        return when (AppContextHolder.testEnv ?: AppContextHolder.defaultTestEnv) {
            false -> {
                "https://upload-service.example/oom/api/v1/oom/upload/file"
            }
            else -> {
                "https://test.upload-service.example/oom/api/v1/oom/upload/file"
            }
        }
    }

    /**
     * No protobuf form exists, so the PB path yields null and isPbData reports false.
     */
    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return null
    }

    override suspend fun mapToJsonData(): String? {
        return null
    }

    override fun isPbData(): Boolean {
        return false
    }

    override fun isHTTPData(): Boolean {
        return true
    }

    override fun getData(): IEventData? {
        return null
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    /**
     * Serializes every field of this instance, including appId.
     */
    override suspend fun getJsonData(): String? {
        return GsonManager.toJson(this)
    }
}
