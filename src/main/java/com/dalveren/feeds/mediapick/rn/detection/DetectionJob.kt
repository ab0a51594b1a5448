package com.dalveren.feeds.mediapick.rn.detection

import android.app.Activity
import android.content.Intent
import com.dalveren.feeds.mediapick.RatingSupportHolder
import com.dalveren.feeds.mediapick.data.PickResultFile
import com.dalveren.feeds.mediapick.mediastore.MediaStoreHelper
import com.dalveren.feeds.mediapick.promise.PromiseResolverWrapper
import com.dalveren.feeds.mediapick.rn.PendingResultRegistry
import com.dalveren.feeds.mediapick.rn.data.MediaSelectRnResult
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam
import com.dalveren.feeds.mediapick.rn.magic.MagicRatingProvider
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdkv2.bridge.modules.base.BridgeCallback
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Consumer

/**
 * One capture job of a select call: its media SDK configuration, the files picked (by index) and
 * the answer to the select call's promise, which waits in [PendingResultRegistry] under the job's
 * id. With an activity the job opens the media SDK's album for its id, and the files its edit page
 * exports are the files picked; with none it picks the newest images (or videos) of the device's
 * media store, up to the call's count; nothing picked answers code 1.
 */
class DetectionJob(val selectParam: RnSelectParam?, val bridgeV2: Boolean) {

    /** Hears the files a job picked. */
    fun interface PickCallback {
        fun onPicked(jobId: String, files: List<PickResultFile>)
    }

    /** Turns a file's detection result (none: the media SDK's detection is not in the build) into an answer. */
    fun interface DetectionAnswer<out T> {
        fun answer(fileUrl: String?, index: Int, detected: Boolean): T
    }

    var jobId: String? = null
    var magicProvider: MagicRatingProvider? = null
    val pickResults: MutableMap<Int, PickResultFile> = ConcurrentHashMap()
    val mediaCallback = PickCallback { jobId, files -> onPicked(jobId, files) }

    fun createConfig(activity: Activity?): SSZMediaGlobalConfig {
        val config = SSZMediaGlobalConfig()
        config.mediaType = if ("image" == selectParam?.type) 1 else 2
        config.albumConfig.mediaType = config.mediaType
        config.albumConfig.maxCount = selectParam?.maxCount ?: 1
        return config
    }

    fun startJob(activity: Activity?, jobId: String, callback: PickCallback) {
        val job = SSZMediaManager.getInstance().getJob(jobId)
        if (activity != null && job != null) {
            job.resultCallback = Consumer { files ->
                callback.onPicked(jobId, files.map { PickResultFile(it.compressedUri, if (it.isVideo) "video" else "image") })
            }
            activity.startActivity(Intent(activity, SSZMediaActivity::class.java).putExtra(SSZMediaEditActivity.EXTRA_JOB_ID, jobId))
            return
        }
        val context = RatingSupportHolder.appContext
        val files = if (context == null) emptyList() else MediaStoreHelper.queryLatest(
            context, "video" == selectParam?.type, maxOf(1, selectParam?.maxCount ?: 1)
        )
        callback.onPicked(jobId, files)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onPicked(jobId: String, files: List<PickResultFile>) {
        files.forEachIndexed { index, file -> pickResults[index] = file }
        val result = if (files.isEmpty()) MediaSelectRnResult(1, "no media picked") else MediaSelectRnResult(files)
        when (val callback = PendingResultRegistry.Holder.INSTANCE.callbacks?.remove(jobId)) {
            is PromiseResolver<*> -> (callback as PromiseResolver<MediaSelectRnResult>).resolve(result)
            is BridgeCallback<*> -> (callback as BridgeCallback<MediaSelectRnResult>).resolve(result)
        }
    }

    fun <T> queryDetection(fileUrl: String?, index: Int, resolver: PromiseResolverWrapper<T>, answer: DetectionAnswer<T>) {
        resolver.resolve(answer.answer(fileUrl, index, false))
    }
}
