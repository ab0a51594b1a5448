package com.dalveren.feeds.mediapick.rn

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.shopee.react.bridge.Arguments
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule
import com.facebook.shopee.react.bridge.UiThreadUtil
import com.google.gson.JsonSyntaxException
import com.dalveren.addon.common.AddonResult
import com.dalveren.android.pluginchat.ui.setting.shopsetting.ParamMapBuilder
import com.dalveren.feeds.mediapick.RatingSupportHolder
import com.dalveren.feeds.mediapick.data.PickResultFile
import com.dalveren.feeds.mediapick.external.ReviewTracker
import com.dalveren.feeds.mediapick.logger.MediaLogger
import com.dalveren.feeds.mediapick.mediastore.MediaStoreHelper
import com.dalveren.feeds.mediapick.permission.PermissionRequest
import com.dalveren.feeds.mediapick.permission.PermissionTracker
import com.dalveren.feeds.mediapick.promise.PromiseResolverWrapper
import com.dalveren.feeds.mediapick.rn.data.ImageUploadRnResult
import com.dalveren.feeds.mediapick.rn.data.ImageUploadStatusItem
import com.dalveren.feeds.mediapick.rn.data.IsSupportFeatureResponseData
import com.dalveren.feeds.mediapick.rn.data.IsSupportFeatureRnResult
import com.dalveren.feeds.mediapick.rn.data.MediaSelectRnResult
import com.dalveren.feeds.mediapick.rn.data.MediaSupportSignatureParam
import com.dalveren.feeds.mediapick.rn.data.RnFilterListParam
import com.dalveren.feeds.mediapick.rn.data.RnFilterTabListParam
import com.dalveren.feeds.mediapick.rn.data.RnImagesUploadParam
import com.dalveren.feeds.mediapick.rn.data.RnMagicListParam
import com.dalveren.feeds.mediapick.rn.data.RnMagicTabListParam
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam
import com.dalveren.feeds.mediapick.rn.data.RnUploadParam
import com.dalveren.feeds.mediapick.rn.data.SaveImageRnResult
import com.dalveren.feeds.mediapick.rn.data.UploadRnResult
import com.dalveren.feeds.mediapick.rn.data.UploadVideoItem
import com.dalveren.feeds.mediapick.rn.detection.DetectionJob
import com.dalveren.feeds.mediapick.rn.detection.DetectionResultCallback
import com.dalveren.feeds.mediapick.rn.detection.DetectionResultHandler
import com.dalveren.feeds.mediapick.rn.magic.MagicRatingProvider
import com.dalveren.feeds.mediapick.ui.uti.FileExistenceChecker
import com.dalveren.feeds.mediapick.util.FeedReportLogger
import com.dalveren.feeds.mediapick.util.MediaDirectories
import com.dalveren.feeds.mediapick.util.RatingImageLoaderHolder
import com.dalveren.feeds.mediapick.util.VideoCoverExtractor
import com.dalveren.feeds.mediapick.util.imageupload.ImageUploadCallback2
import com.dalveren.feeds.mediapick.util.reporter.RatingErrorReporter
import com.dalveren.feeds.mediapick.util.track.TrackReporter
import com.dalveren.feeds.mediapick.util.track.UploadTrackEvent
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploadCallback
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploadManager
import com.dalveren.navigator.json.JsonSerializer
import com.dalveren.react.sdkv2.bridge.modules.base.BridgeCallback
import com.dalveren.sdk.util.json.JsonParser
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterModel
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterTabModel
import com.dalveren.sz.mediasdk.load.LoadCallback
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerListResponse
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerTabResponse
import com.dalveren.sz.picuploadsdk.PicUploader
import com.dalveren.sz.picuploadsdk.utils.PicUploadLog
import com.dalveren.sz.szthreadkit.ThreadKit
import com.dalveren.video.feedvideolibrary.upload.VideoUploadResult
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

@ReactModule(
    name = FeedMediaSelectModuleV2.NAME
)
class FeedMediaSelectModuleV2(context: ReactApplicationContext?) :
    ReactContextBaseJavaModule(context) {

    /**
     * Weak keys mean an entry here does not keep an upload manager alive, and the Int value is
     * always 0. Every put and remove goes through the class-wide lock that clear() also takes.
     */
    private val managers = WeakHashMap<VideoUploadManager, Int>(4)

    private val mediaSdkManagers: MutableMap<String, DetectionJob> = ConcurrentHashMap()

    private val ratingProviderImpl = MagicRatingProvider()

    init {
        // The application context is stored before any bridge call, because upload paths read it
        // from RatingSupportHolder.
        RatingSupportHolder.setAppContext(context)
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun upload(param: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "MediaUpload param: $param")
        val resultCallback = BridgeCallback<UploadRnResult?>(promise)
        val uploadParam = safeFromJson(param, RnUploadParam::class.java) ?: return
        if ("video" == uploadParam.type && "tencent" == uploadParam.provider) {
            TrackReporter.reportStepOne(uploadParam.sessionId, uploadParam.isRetry)
            val track = UploadTrackEvent()
            track.sessionId = uploadParam.sessionId
            track.isRetry = uploadParam.isRetry
            track.startTime = System.currentTimeMillis()
            val path = Uri.parse(uploadParam.filePath).path
            // The file URI is reduced to its path first. A missing file is reported as error 1013
            // both to tracking and to the caller, with resultType 1, the same type used for the
            // cover failure.
            if (!FileExistenceChecker.exists(path)) {
                track.code = 1013
                track.errMsg = " file not exist"
                track.codeFrom = 1
                track.report()
                TrackReporter.reportUploadResult(track)
                FeedReportLogger.debug(TAG, "MediaUpload file not exist")
                resultCallback.resolve(
                    UploadRnResult(
                        1013,
                        " file not exist"
                    )
                )
                return
            }
            val context = RatingSupportHolder.getInstance().instance
            // The random UUID with dashes removed gives each upload its own cover file, so
            // concurrent uploads do not overwrite each other's cover.
            val coverName = UUID.randomUUID().toString().replace("-", "") + "_cover.jpg"
            val coverPath = File(MediaDirectories.getMediaDirectory(context), coverName).path
            // A false return from cover extraction ends the upload with code 1 before any upload
            // manager is created or registered.
            if (!VideoCoverExtractor.extractCover(
                    307200L,
                    path,
                    coverPath
                )
            ) {
                track.code = 1
                track.errMsg = " extract cover failed"
                track.codeFrom = 1
                track.report()
                TrackReporter.reportUploadResult(track)
                FeedReportLogger.debug(TAG, "MediaUpload extract cover failed")
                resultCallback.resolve(
                    UploadRnResult(
                        1,
                        " extract cover failed"
                    )
                )
                return
            }
            TrackReporter.reportStepTwo(uploadParam.sessionId, uploadParam.isRetry)
            track.stepTime = System.currentTimeMillis()
            val uploadVideoManager = VideoUploadManager(RatingSupportHolder.getInstance().instance)
            putUploadManager(uploadVideoManager)
            val videoUploadCallback: VideoUploadCallback = object : VideoUploadCallback {
                override fun onSuccess(param: Any?, originalHint: String?) {
                    // The manager is unregistered first, so a later clear() does not cancel an
                    // upload that has already completed.
                    removeUploadManager(uploadVideoManager)
                    val now = System.currentTimeMillis()
                    // The upload duration is measured from uploadStartTime, not from startTime, so
                    // it excludes the file check and the cover extraction.
                    track.uploadDuration = (now - track.stepTime).toInt()
                    val uploadResult = param as VideoUploadResult
                    val data = UploadVideoItem()
                    data.cover = uploadResult.cover
                    data.url = uploadResult.url

                    var width = 0
                    var height = 0
                    var duration = 0
                    var videoSize = 0
                    try {
                        val retr = MediaMetadataRetriever()
                        retr.setDataSource(path)
                        var videoWidth = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
                        height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
                        duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toInt()
                        val rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION).toInt()
                        // Rotation of 90 or 270 means the frames are shown turned, so width and
                        // height are swapped to give the displayed size. For example, a stored
                        // 1920x1080 video with rotation 90 is reported as 1080x1920.
                        if (rotation == 90 || rotation == 270) {
                            val temp = height
                            height = videoWidth
                            videoWidth = temp
                        }
                        // The bitrate value is divided by 1024 before it is stored as sizeKb. For
                        // example, 2048000 becomes 2000.
                        videoSize = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE).toInt() / 1024
                        // Width is assigned only after every extraction succeeds. If any metadata
                        // read or toInt throws, width stays 0, and the catch block also zeroes
                        // height and size. Duration keeps whatever value was parsed before the
                        // failure.
                        width = videoWidth
                    } catch (e: java.lang.Exception) {
                        // no need to handle
                        videoSize = 0
                        height = 0
                    }
                    uploadResult.width = width
                    uploadResult.height = height
                    uploadResult.duration = duration
                    uploadResult.bitrate = videoSize

                    TrackReporter.reportStepThree(uploadParam.sessionId, uploadParam.isRetry)
                    track.report()
                    TrackReporter.reportUploadResult(track)

                    // The metadata fields are written onto uploadResult after the tracking report,
                    // and only fileId, cover and url are copied into the returned item.
                    data.fileId = uploadResult.fileId
                    val result = UploadRnResult(data)
                    resultCallback.resolve(result)
                }

                override fun onError(errorCode: Int, errorHint: String?) {
                    removeUploadManager(uploadVideoManager)
                    track.code = errorCode
                    track.errMsg = errorHint
                    // Upload errors use resultType 2, which keeps them apart from the pre-upload
                    // failures that use 1.
                    track.codeFrom = 2
                    track.report()
                    TrackReporter.reportUploadResult(track)
                    val result = UploadRnResult(errorCode, errorHint)
                    resultCallback.resolve(result)
                    FeedReportLogger.debug(
                        TAG,
                        "MediaUpload upload video failed, error hint: $errorHint"
                    )
                }
            }
            val videoLibrary = uploadVideoManager.feedVideoLibrary
            // The callback must be set before upload() starts, or an early result would have no
            // receiver. If there is no video library, nothing is uploaded and no callback fires.
            videoLibrary?.let {
                uploadVideoManager.uploadCallback = videoUploadCallback
                videoLibrary.startUpload(
                    103,
                    path,
                    null,
                    coverPath,
                    null,
                    uploadVideoManager.extra
                )
            }
        } else {
            promise.reject(TAG_UPLOAD, "unsupported upload type or provider")
        }
    }

    @ReactMethod
    fun uploadImages(param: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "MediaUpload param: $param")
        val callback = BridgeCallback<ImageUploadRnResult>(promise)
        val requestParam: RnImagesUploadParam? = safeFromJson(param, RnImagesUploadParam::class.java)
        val uploader = PicUploader(
            RatingSupportHolder.getInstance().instance,
            4103
        )

        val onUploadResultSet = Ref.BooleanRef()
        val fileList = requestParam?.fileList
        // A missing or empty file list resolves with code 2007 before any upload starts.
        if (fileList == null || fileList.isEmpty()) {
            callback.resolve(
                ImageUploadRnResult(
                    2007,
                    "images to upload must be greater than 0"
                )
            )
            return
        }

        if (requestParam != null) {
            requestParam.fileList = requestParam.fileList?.map {
                if (it.startsWith("file://")) {
                    it.substring("file://".length)
                } else {
                    it
                }
            } ?: emptyList()
        }

        // Status items are built after stripping, so their paths match the ones handed to the
        // uploader.
        val statusItems = requestParam?.fileList?.map { ImageUploadStatusItem(it) } ?: emptyList()

        uploader.upload(
            4103,
            requestParam?.fileList?.toTypedArray() ?: arrayOf<String>(),
            null,
            ImageUploadCallback2(
                callback,
                onUploadResultSet,
                statusItems
            )
        )
    }

    @ReactMethod
    fun clear() {
        synchronized(FeedMediaSelectModuleV2::class.java) {
            try {
                // clear() cancels every upload still registered. Managers are removed on success
                // or error, so finished uploads are no longer touched.
                for (manager in managers.keys) {
                    manager?.let {
                        it.feedVideoLibrary?.let {
                            PicUploadLog.info("SZUploadVideo", "video/audio upload cancel:")
                            it.genericUploader?.cancel()
                        }
                        MediaLogger.info(TAG_SELECT, "cancel upload VideoUpLoadManager is:$it")
                    }
                }
                // Without a current activity no directories are deleted, though uploads are still
                // cancelled.
                currentActivity?.let { activity: Activity ->
                    val mediaElementsDir = activity.getExternalFilesDir("mediapick")
                    // Each directory delete runs in its own runCatching, so a failure on the
                    // external directory does not stop the internal one from being deleted.
                    runCatching {
                        org.apache.commons.io.FileUtils.deleteDirectory(mediaElementsDir)
                    }
                    val ratingStoredDir = File(activity.filesDir, "mediapick")
                    runCatching {
                        org.apache.commons.io.FileUtils.deleteDirectory(ratingStoredDir)
                    }
                }
            } catch (e: java.lang.Exception) {
                MediaLogger.error(e, "rating clear exception")
            }
        }
    }


    @ReactMethod
    fun select(joParam: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT select param: $joParam")
        //BEGIN parse joParam
        val param = safeFromJson<RnSelectParam>(joParam, RnSelectParam::class.java) ?: return
        //END parse joParam

        //BEGIN invoke SDK
        UiThreadUtil.runOnUiThread {
            val callback = BridgeCallback<MediaSelectRnResult>(promise)
            pickMediaFromSdk(param, callback)
        }
        //END invoke SDK
    }

    @ReactMethod
    @SuppressLint("WrongConstant")
    fun setFilterList(joRequest: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT setFilterList: $joRequest")
        val request = if (joRequest != null && !joRequest.isEmpty()) {
            safeFromJson<RnFilterListParam>(
                joRequest,
                RnFilterListParam::class.java
            )
        } else {
            null
        }

        val code = request?.code ?: 0
        // With no request, code is 0 and tabId is empty. The provider therefore receives a non-200
        // code and an empty list.
        val tabId = if (request != null) request.tabId else ""
        var filterList = ArrayList<SSZFilterModel>()
        if (request != null) {
            val filters = request.filterList
            if (filters != null && filters.isNotEmpty()) {
                filterList = ArrayList<SSZFilterModel>()
                for (filter in filters) {
                    val filterModel = SSZFilterModel(
                        filter.id, filter.name, filter.icon, filter.params,
                        filter.params
                    )
                    filterModel.tabId = request.tabId
                    // Each filter keeps the request's tabId rather than a value of its own.
                    filterModel.zipMd5 = filter.zip_hashmd
                    filterModel.zipUrl = filter.zip_url
                    filterList.add(filterModel)
                }
            }
        }

        ratingProviderImpl.applyFilterList(code, tabId, filterList)
    }

    @ReactMethod
    fun setFilterTabList(joRequest: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT setFilterTabList: $joRequest")

        val request = if (joRequest != null && !joRequest.isEmpty()) {
            safeFromJson<RnFilterTabListParam>(
                joRequest,
                RnFilterTabListParam::class.java
            )
        } else {
            null
        }

        val code = request?.code ?: 0
        val tabList = if (request != null) request.tabList else ArrayList<SSZFilterTabModel>()

        val resultCallback: LoadCallback<ArrayList<SSZFilterTabModel>>? =
            ratingProviderImpl.filterTabCallback
        resultCallback?.let {
            // Only code 200 counts as success. A missing request, a parse failure or any other
            // code reports failure -3 to the waiting callback.
            if (code == 200) {
                it.onSuccess(tabList)
            } else {
                it.onFailure(-3, java.lang.Exception("ResponseBody is null"))
            }
        }
        // The callback is cleared after one use so a repeated call cannot notify the same loader
        // twice. If none was waiting, the response is dropped.
        ratingProviderImpl.filterTabCallback = null
    }

    @ReactMethod
    @SuppressLint("WrongConstant")
    fun setMagicList(joRequest: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT setMagicList: $joRequest")
        val request = if (joRequest != null && !joRequest.isEmpty()) {
            safeFromJson<RnMagicListParam>(
                joRequest,
                RnMagicListParam::class.java
            )
        } else {
            null
        }

        val code = request?.code ?: 0
        val tabId = if (request != null) request.tabId else ""
        var magicList = ArrayList<SSZMediaMagicModel>()
        if (request != null) {
            val magics = request.magicList
            if (magics != null && magics.isNotEmpty()) {
                magicList = ArrayList<SSZMediaMagicModel>()
                for (magic in magics) {
                    val magicModel = SSZMediaMagicModel()
                    // The numeric id is stored as a string on the model.
                    magicModel.magicId = magic.id.toString()
                    magicModel.magicName = magic.name
                    magicModel.magicCoverUrl = magic.thumbnail
                    magicModel.magicZipUrl = magic.url
                    magicModel.magicZipMD5 = magic.hashmd
                    magicModel.magicEffectType = magic.magic_type
                    magicModel.magicTabId = magic.tabId
                    magicModel.magicType = magic.vendor_type
                    magicModel.algoList = magic.magic_algo
                    magicList.add(magicModel)
                }
            }
        }

        ratingProviderImpl.applyMagicList(code, tabId, magicList)
    }

    @ReactMethod
    fun setMagicTabList(joRequest: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT setMagicTabList: $joRequest")

        val request = if (joRequest != null && !joRequest.isEmpty()) {
            safeFromJson<RnMagicTabListParam>(
                joRequest,
                RnMagicTabListParam::class.java
            )
        } else {
            null
        }

        val code = request?.code ?: 0
        val tabList = if (request != null) request.tabList else ArrayList<SSZMediaMagicTable>()

        val resultCallback: LoadCallback<ArrayList<SSZMediaMagicTable>>? =
            ratingProviderImpl.magicTabCallback
        resultCallback?.let {
            if (code == 200) {
                it.onSuccess(tabList)
            } else {
                it.onFailure(-3, java.lang.Exception("ResponseBody is null"))
            }
        }
        // This is single use, like the filter tabs: the waiting callback is released after it has
        // been answered.
        ratingProviderImpl.magicTabCallback = null
    }

    @ReactMethod
    fun setStickerList(param: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT setStickerList: $param")
        try {
            // An empty or null param is not parsed and gives code 0, which passes a null response
            // to the provider.
            val response =
                if (param == null || param.isEmpty()) null else safeFromJson<SSZStickerListResponse>(
                    param,
                    SSZStickerListResponse::class.java
                )
            val code: Int = response?.code ?: 0
            val tabId = if (response != null) response.tabId else ""
            ratingProviderImpl.applyStickerList(code, tabId, response)
        } catch (e: Exception) {
            FeedReportLogger.error(
                TAG,
                "$TAG_SELECT setStickerList ex:" + e.message
            )
        }
    }

    @ReactMethod
    fun setStickerTabList(param: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT setStickerTabList: $param")
        try {
            var code = 0
            val response =
                if (param == null || param.isEmpty()) null else safeFromJson<SSZStickerTabResponse>(
                    param,
                    SSZStickerTabResponse::class.java
                )
            if (response != null) {
                code = response.code
            }
            val stickerTabCallback: LoadCallback<SSZStickerTabResponse>? =
                ratingProviderImpl.stickerTabCallback
            stickerTabCallback?.let {
                if (code == 200) {
                    it.onSuccess(response)
                } else {
                    it.onFailure(-3, Exception("ResponseBody is null"))
                }
            }
            // The sticker tab callback is cleared inside the try block, so an exception thrown by
            // onSuccess or onFailure leaves it set.
            ratingProviderImpl.stickerTabCallback = null
        } catch (e: Exception) {
            FeedReportLogger.error(TAG, "$TAG_SELECT setStickerTabList ex:" + e.message)
        }
    }


    /**
     * Get result of media file detection
     */
    @ReactMethod
    fun getMediaDetection(fileUrl: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_DETECTION fileUrl is $fileUrl")
        // case 1: fileUrl empty
        if (TextUtils.isEmpty(fileUrl)) {
            promise.resolve(defaultResult(fileUrl))
            return
        }

        // case 2:
        // wait for detection results - args include job and job result-index
        // then query result
        val indexAndJob = findJobAndIndex(fileUrl)
        val job = indexAndJob.first
        // A blank url or an unmatched file resolves a map of that url to false instead of waiting.
        if (indexAndJob.second == -1 || job == null) {
            FeedReportLogger.debug(TAG, "$TAG_DETECTION index error")
            promise.resolve(defaultResult(fileUrl))
            return
        }

        // case 3: on waiting - queue up the query
        val resolver = PromiseResolverWrapper<WritableMap?> { result: WritableMap? ->
            promise.resolve(result)
        }
        val index: Int = indexAndJob.second as Int
        // The query is queued on the owning job. The resolver completes the promise once the job
        // has a result for that index.
        job.queryDetection(fileUrl, index, resolver, DetectionResultHandler(job))
    }

    /**
     * Get result of each BodyPart detected in an image.
     */
    @ReactMethod
    fun getEachBodyPartDetectionResult(fileUrl: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "${TAG_DETECTION}each bodypart result fileUrl is $fileUrl")

        val resultCallback = BridgeCallback<AddonResult<Any>?>(promise)
        // case 1: fileUrl empty
        if (TextUtils.isEmpty(fileUrl)) {
            try {
                val result = AddonResult.error<Any>(1, "No detection result")
                resultCallback.resolve(result)
            } catch (e: java.lang.Exception) {
                FeedReportLogger.debug(TAG, "$TAG_DETECTION $e")
            }
            return
        }

        // case 2:
        // wait for detection results - args include job and job result-index
        // then query result
        val indexAndJob = findJobAndIndex(fileUrl)
        val index = indexAndJob.second
        val job = indexAndJob.first
        if (index == -1 || job == null) {
            FeedReportLogger.debug(TAG, "$TAG_DETECTION index error")
            try {
                val result = AddonResult.error<Any>(1, "No detection result")
                resultCallback.resolve(result)
            } catch (e: java.lang.Exception) {
                FeedReportLogger.debug(TAG, "$TAG_DETECTION $e")
            }
            return
        }

        // case 3: on waiting - queue up the query
        val resolver = PromiseResolverWrapper<AddonResult<Any>?> { result: AddonResult<Any>? ->
            try {
                FeedReportLogger.debug(TAG, "$TAG_DETECTION Resolve called $result")
                resultCallback.resolve(result)
            } catch (e: java.lang.Exception) {
                FeedReportLogger.debug(TAG, "$TAG_DETECTION Resolve failed $result")
                // If resolving the real result throws, a second resolve with an error result is
                // attempted so the caller still gets an answer.
                resultCallback.resolve(AddonResult.error(1, "Resolve failed $e"))
            }
        }

        val resultIndex: Int = index as Int
        job.queryDetection(
            fileUrl, resultIndex, resolver,
            DetectionResultCallback(job)
        )
    }

    @ReactMethod
    fun isSupportFeature(feature: Int, promise: Promise) {
        try {
            val manager: SSZMediaManager? = SSZMediaManager.getInstance()
            // A null SDK instance throws here, and the catch turns that into code -1 with the
            // exception message.
            val isSupport: Boolean = manager!!.isSupportFeature(feature)
            val rnResult = IsSupportFeatureRnResult(IsSupportFeatureResponseData(isSupport))
            promise.resolve(JsonSerializer.toJson(rnResult))
        } catch (ex: java.lang.Exception) {
            val rnResult = IsSupportFeatureRnResult(-1, ex.message)
            promise.resolve(JsonSerializer.toJson(rnResult))
        }
    }

    @ReactMethod
    fun needVideoSignature(signatureToken: String?, promise: Promise) {
        val param = MediaSupportSignatureParam.SignatureParam()
        // The answer is always that no signature is needed, with error 0, whatever token is
        // passed.
        param.setNeedSignature(false)
        val result = MediaSupportSignatureParam()
        result.data = param
        result.error = 0
        result.errorMessage = ""
        promise.resolve(com.google.gson.Gson().toJson(result))
    }

    //utilities
    private fun defaultResult(path: String?): WritableMap {
        return Arguments.createMap().apply {
            // The result map has the path itself as its key, with false as the value.
            putBoolean(path ?: "", false)
        }
    }

    private fun pickMediaFromSdk(param: RnSelectParam?, callback: BridgeCallback<MediaSelectRnResult>) {
        val job = DetectionJob(param, true)
        // The config is built from the current activity before the SDK job id exists, and jobId is
        // assigned to the job only afterwards.
        val config: SSZMediaGlobalConfig = job.createConfig(currentActivity)
        //create job for MediaSdk & store to a collection
        val jobId = SSZMediaManager.getInstance().createMediaJob(config)
        synchronized(FeedMediaSelectModuleV2::class.java) {
            // The job is stored before start() runs, so findJobAndIndex can see it as soon as
            // results arrive. The class lock is shared with the lookup, which iterates this map.
            mediaSdkManagers.put(jobId, job)
        }
        job.jobId = jobId
        ratingProviderImpl.bindJob(jobId)

        val cameraType = param?.cameraType
        ratingProviderImpl.selectType = if (cameraType != null && !cameraType.isEmpty()) {
            // Each cameraType entry is parsed as an int and ORed into one mode value, so ["1",
            // "2"] gives 3. An entry that is not numeric makes toInt throw. An empty or missing
            // list falls through to the type check.
            cameraType.fold(0) { mode, type -> mode or type.toInt() }
        } else if (param != null && "image" == param.type) {
            // Plain image selection maps to mode 1, and anything else, including a null param,
            // maps to 2.
            1
        } else {
            2
        }

        job.magicProvider = ratingProviderImpl
        // register callback by `jobId`
        val registry = PendingResultRegistry.Holder.INSTANCE
        // The registry map is created lazily on first use and then shared by every later job.
        if (registry.callbacks == null) {
            registry.callbacks = ConcurrentHashMap()
        }
        // The callback is keyed by jobId so the pick result can be routed back to the promise of
        // the select call that created the job.
        registry.callbacks?.put(jobId, callback)
        job.startJob(currentActivity, jobId, job.mediaCallback)
    }

    private fun findJobAndIndex(fileUrl: String?): Pair<DetectionJob?, Int> {
        synchronized(FeedMediaSelectModuleV2::class.java) {
            // The search returns the first job whose result map holds a file with exactly this
            // uri, together with that result's key. Index -1 with a null job means no match, which
            // callers treat as having no detection result.
            if (mediaSdkManagers.isEmpty()) return Pair(null, -1)

            for (entry in mediaSdkManagers.entries) {
                val job = mediaSdkManagers[entry.key]
                if (job != null) {
                    val resultMap: MutableMap<Int, PickResultFile>? = job.pickResults
                    if (resultMap != null && resultMap.isNotEmpty()) {
                        for (res in resultMap.entries) {
                            val value = res.value
                            if (value != null && fileUrl != null && fileUrl == value.uri) {
                                return Pair(entry.value, res.key)
                            }
                        }
                    }
                }
            }
            return Pair(null, -1)
        }
    }

    private fun putUploadManager(manager: VideoUploadManager) {
        synchronized(FeedMediaSelectModuleV2::class.java) { managers.put(manager, 0) }
    }

    private fun removeUploadManager(manager: VideoUploadManager) {
        synchronized(FeedMediaSelectModuleV2::class.java) { managers.remove(manager) }
    }


    private fun <T> safeFromJson(json: String?, clazz: Class<T>): T? {
        return try {
            JsonParser.fromJson(json, clazz)
        } catch (exception: JsonSyntaxException) {
            RatingErrorReporter.reportError(exception)
            null
        }
    }


    fun returnList(): MutableList<PickResultFile?> {

        var entry: MutableMap.MutableEntry<String, DetectionJob>? = null
        var job: DetectionJob?

        val it: MutableIterator<MutableMap.MutableEntry<String, DetectionJob>> =
            mediaSdkManagers.entries.iterator()
        // Only the results of the first job in the map's iteration order are returned. The loop
        // exits on its first pass. With no jobs an empty list is returned.
        while (it.hasNext() && it.next().also { entry = it } != null) {
            job = entry!!.value

            val results: MutableList<PickResultFile?> =
                ArrayList<PickResultFile?>()
            var res: MutableMap.MutableEntry<Int, PickResultFile>? = null
            val results2: MutableIterator<MutableMap.MutableEntry<Int, PickResultFile>> =
                job.pickResults.entries.iterator()
            while (results2.hasNext() && results2.next().also { res = it } != null) {
                results.add(res!!.value)
            }
            return results
        }
        return ArrayList<PickResultFile?>()
    }

    @ReactMethod
    fun saveImage(path: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            val callback = BridgeCallback<SaveImageRnResult?>(promise)
            doSaveImage(path, callback)
        }
    }

    private fun doSaveImage(path: String?, callback: BridgeCallback<SaveImageRnResult?>) {
        val activity = currentActivity
        if (activity == null) {
            callback.resolve(SaveImageRnResult())
            return
        }
        val permissions = PermissionRequest.STORAGE_PERMISSIONS
        // The tracker is told about the request before the actual permission request is built and
        // executed. requireAll means every listed permission must be granted before the image is
        // saved.
        permissionTracker.reportRequest(activity, permissions)
        val request = PermissionRequest.PermissionRequestBuilder(
            activity,
            null
        )
        request.permissions = permissions
        request.requireAll = true
        request.grantedCallback = object : PermissionRequest.GrantedCallback {
            override fun onGranted() {
                doSaveImageWithPermission(activity, path, callback)
            }
        }
        request.deniedCallback = object : PermissionRequest.DeniedCallback {
            override fun onDenied() {
                callback.resolve(SaveImageRnResult())
            }
        }
        request.rationaleCallback = object : PermissionRequest.RationaleCallback {
            override fun onRationale(
                permissionResult: PermissionRequest.PermissionResult?,
                rationaleDenied: ArrayList<String>?
            ) {
                // A rationale result is only forwarded to the tracker and does not resolve the
                // callback here.
                permissionTracker.reportResponse(
                    activity,
                    permissionResult,
                    rationaleDenied
                )
            }
        }
        request.request()
    }

    private fun doSaveImageWithPermission(
        activity: Activity,
        path: String?,
        callback: BridgeCallback<SaveImageRnResult?>
    ) {
        val imageLoader = RatingImageLoaderHolder.getImageLoader()
        // Without an image loader the call resolves with the default result and no failure code.
        if (imageLoader == null) {
            FeedReportLogger.error(TAG, "saveImage: image loader unavailable, plugin context not attached")
            callback.resolve(SaveImageRnResult())
            return
        }

        // Loading and writing run on the ThreadKit executor and the result is observed on the
        // Android main thread, so the blocking get() does not run on the UI thread.
        io.reactivex.Flowable.just(0)
            .map<String?> { p: Int? ->
                var file: File
                try {
                    // Load the bitmap through the image loader, then write it as a JPEG
                    val bitmap = imageLoader.with(activity).asBitmap()
                        .load(path)
                        .get()
                    file = File(
                        MediaDirectories.getMediaDirectory(activity),
                        UUID.randomUUID().toString() + ".jpg"
                    )
                    var fos: FileOutputStream? = null
                    try {
                        fos = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        // The file descriptor is synced so the JPEG is fully on disk before it is
                        // added to the gallery.
                        fos.fd.sync()
                    } finally {
                        org.apache.commons.io.IOUtils.closeQuietly(fos)
                    }
                    MediaStoreHelper.insertImage(activity, file)
                    // Code 0 signals success. An IOException resolves the default result, and any
                    // other throwable reaches the error handler below, which resolves the same
                    // default.
                    callback.resolve(SaveImageRnResult(0))
                } catch (e: IOException) {
                    callback.resolve(SaveImageRnResult())
                }
                ""
            }
            .subscribeOn(
                io.reactivex.schedulers.Schedulers.from(
                    ThreadKit.getExecutor()
                )
            )
            .observeOn(io.reactivex.schedulers.Schedulers.from(android.os.Handler(android.os.Looper.getMainLooper())::post))
            .subscribe({ }) { t ->
                FeedReportLogger.error(TAG, "saveImage failed: " + t)
                callback.resolve(SaveImageRnResult())
            }
    }

    companion object {
        internal const val NAME = "MediaSelect"
        const val TAG = "FeedMediaSelectModule"
        const val TAG_SELECT = "MediaSelect"
        const val TAG_UPLOAD = "MediaUpload"
        const val TAG_DETECTION = "MediaDetection"
    }


    /**
     * This tracker turns permission request and response events into tracking events that carry
     * the permission type and page view id.
     */
    private val permissionTracker = PermissionTracker().apply {
        callback = object : PermissionTracker.PermissionCallback {
            override fun onResponse(
                activity: Activity?,
                permissionType: String?,
                autoPageViewId: String?,
                permissionResponse: String?
            ) {
                val m = ParamMapBuilder.build("permission_type", permissionType, "auto_page_view_id", autoPageViewId)
                m.addProperty("permission_response", permissionResponse)
                ReviewTracker.sendTrackingEvent(activity, "app_permission_response", m)
            }

            override fun onRequest(
                activity: Activity?,
                permissionType: String?,
                autoPageViewId: String?
            ) {
                val m = ParamMapBuilder.build("permission_type", permissionType, "auto_page_view_id", autoPageViewId)
                ReviewTracker.sendTrackingEvent(activity, "app_permission_request", m)
            }
        }
    }

}
