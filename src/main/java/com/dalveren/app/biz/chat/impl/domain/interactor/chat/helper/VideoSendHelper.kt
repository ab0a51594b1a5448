/*
 * Sends a local video file as a blocking multipart upload and reports only success or failure,
 * never why.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper

import android.net.Uri
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.infra.AppConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Uploads a chat video: posts the file (multipart, under the message's id) to the back end's
 * `video/upload` through the app's HTTP client, and waits for the answer.
 */
class VideoSendHelper {

    enum class Result { Success, Failure }

    fun send(messageId: String, videoUri: String): Result {
        val file = File(Uri.parse(videoUri).path ?: videoUri)
        // A missing file or a directory fails before any request is made.
        if (!file.isFile) return Result.Failure
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("message_id", messageId)
            .addFormDataPart("video", file.name, file.asRequestBody("video/mp4".toMediaType()))
            .build()
        // The path is appended to the base URL with no separator added.
        val request = Request.Builder().url(AppConfig.getBaseUrl() + "video/upload").post(body).build()
        return try {
            // use closes the response; any non-2xx status fails, and so does any exception thrown
            // by the call.
            AppContext.getAppComponent().okHttpClient().newCall(request).execute().use {
                if (it.isSuccessful) Result.Success else Result.Failure
            }
        } catch (e: Exception) {
            Result.Failure
        }
    }
}
