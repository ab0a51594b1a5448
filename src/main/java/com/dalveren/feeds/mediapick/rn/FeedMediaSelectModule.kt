package com.dalveren.feeds.mediapick.rn

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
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
import com.dalveren.feeds.mediapick.util.imageupload.ImageUploadCallback
import com.dalveren.feeds.mediapick.util.reporter.RatingErrorReporter
import com.dalveren.feeds.mediapick.util.track.TrackReporter
import com.dalveren.feeds.mediapick.util.track.UploadTrackEvent
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploadCallback
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploadManager
import com.dalveren.navigator.json.JsonSerializer
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.sdk.util.JsonParser
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterModel
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterTabModel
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
import java.util.ArrayList
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/**
 * React Native module exposed to JS as "MediaSelect". It bridges capture, detection lookup,
 * filter, magic and sticker lists, image saving, image and video upload, and cleanup to the media
 * SDK. JS results are delivered by resolving promises, and error paths also resolve with an error
 * payload rather than rejecting.
 */
@ReactModule(name = FeedMediaSelectModule.NAME)
class FeedMediaSelectModule(context: ReactApplicationContext?) :
    ReactContextBaseJavaModule(context) {

    /**
     * Turns permission request and response events into tracking events through the callback
     * installed in init.
     */
    private val permissionTracker: PermissionTracker

    /**
     * Fallback detection answer: a map whose only key is the queried file URL, set to false. With
     * a null or empty URL the key is that same value.
     */
    private fun defaultResult(transferData: String?): WritableMap {
        val writableMap = Arguments.createMap()
        writableMap.putBoolean(transferData ?: "", false)
        return writableMap
    }

    /**
     * Flattens the pick results into a list. It reads entries from only the first job that the
     * map's iterator yields, and returns an empty list when no job is registered.
     */
    fun returnList(): List<PickResultFile> {
        val iteratorMap: MutableIterator<MutableMap.MutableEntry<String, DetectionJob>> =
            mediaSdkManagers.iterator()

        val list: MutableList<PickResultFile> = ArrayList()
        if (iteratorMap.hasNext()) {
            val mapEntry = iteratorMap.next()
            val job = mapEntry.value
            val iterator = job.pickResults.entries.iterator()
            while (iterator.hasNext()) {
                val mapSdkResult = iterator.next()
                list.add(mapSdkResult.value)
            }
        }
        return list
    }

    companion object {
        const val NAME = "MediaSelect"
        const val TAG_DETECTION = "MediaDetection"
        const val TAG_UPLOAD = "MediaUpload"
        const val TAG_SELECT = "MediaSelect"
        const val TAG = "FeedMediaSelectModule"
    }

    /**
     * The app context is handed to RatingSupportHolder first, because uploads and file paths later
     * read RatingSupportHolder.getInstance().instance.
     */
    init {
        RatingSupportHolder.setAppContext(context)
        permissionTracker = PermissionTracker()
        permissionTracker.callback =
            object : PermissionTracker.PermissionCallback {
                override fun onRequest(activity: Activity?, type: String?, pageViewId: String?) {
                    ReviewTracker.sendTrackingEvent(
                        activity,
                        "app_permission_request",
                        ParamMapBuilder.of("permission_type", type, "auto_page_view_id", pageViewId)
                    )
                }

                override fun onResponse(
                    activity: Activity?,
                    type: String?,
                    pageViewId: String?,
                    response: String?
                ) {
                    // The response event carries the same keys as the request event, plus
                    // "permission_response", so the two can be paired.
                    val map = ParamMapBuilder.of(
                        "permission_type",
                        type,
                        "auto_page_view_id",
                        pageViewId
                    )
                    map.addProperty("permission_response", response)
                    ReviewTracker.sendTrackingEvent(
                        activity,
                        "app_permission_response",
                        map
                    )
                }
            }
    }

    override fun getName(): String {
        return NAME
    }

    private val ratingProviderImpl: MagicRatingProvider = MagicRatingProvider()

    //处理多次拍照，存储 key：jobId  value 多次拍照图片数据
    private val mediaSdkManagers: MutableMap<String, DetectionJob> = ConcurrentHashMap()

    /**
     * Must run on the UI thread because it starts the SDK with currentActivity. The promise is
     * kept in PendingResultRegistry under the jobId and resolved later, when the capture result
     * arrives.
     */
    private fun pickMediaFromSdk(
        param: RnSelectParam?,
        callback: PromiseResolver<MediaSelectRnResult>
    ) {
        // 第一步：创建 job，并配置 callback，进行一次拍摄
        val detectionJob = DetectionJob(param, false)
        val pickConfig = detectionJob.createConfig(currentActivity)
        // The jobId is created before anything is registered. The map entry, the provider binding
        // and the registry all depend on it.
        val jobId = SSZMediaManager.getInstance().createMediaJob(pickConfig)
        synchronized(FeedMediaSelectModule::class.java) {
            mediaSdkManagers[jobId] = detectionJob
        }
        detectionJob.jobId = jobId
        //关联jobId
        ratingProviderImpl.bindJob(jobId)
        // 设置默认 type
        val cameraType = param?.cameraType
        // The camera types from JS are OR-ed into one value. For example, [1, 2] gives 3. With no
        // camera types, "image" selects 1 and anything else, including a null param, selects 2.
        var type = 0
        if (cameraType?.isNotEmpty() == true) {
            for (item in cameraType) {
                type = type or item
            }
            // ratingProviderImpl is shared by every job, so a new select call overwrites
            // selectType and the bound job for earlier jobs.
            ratingProviderImpl.selectType = type
        } else if (param != null && "image" == param.type) {
            ratingProviderImpl.selectType = 1
        } else {
            ratingProviderImpl.selectType = 2
        }
        detectionJob.magicProvider = ratingProviderImpl
        // 按 jobId 保存回调，等待拍摄结果
        val registry = PendingResultRegistry.Holder.INSTANCE
        // The callbacks map is created lazily. The callback must be stored before startJob, so
        // that a result arriving immediately can still find it.
        if (registry.callbacks == null) {
            registry.callbacks = ConcurrentHashMap()
        }
        registry.callbacks!![jobId] = callback
        detectionJob.startJob(currentActivity, jobId, detectionJob.mediaCallback)
    }

    /*
     * rn 侧调用 rating sdk 拍照
     */
    @ReactMethod
    fun select(json: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT select param: $json")
        // Bad JSON is reported and yields null. In that case nothing is started and the promise is
        // never resolved.
        val param = safeFromJson(
            json,
            RnSelectParam::class.java
        )
        if (param != null) {
            // Capture is started on the UI thread; see pickMediaFromSdk.
            UiThreadUtil.runOnUiThread {
                pickMediaFromSdk(param, PromiseResolver(promise))
            }
        }
    }

    /*
    * rn 侧查询指定图片对应的拍摄下标，并进行视觉算法
    * */
    @ReactMethod
    fun getMediaDetection(fileUrl: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, TAG_DETECTION + " fileUrl is " + fileUrl)
        if (TextUtils.isEmpty(fileUrl)) {
            promise.resolve(defaultResult(fileUrl))
        } else {
            // Finds the job and the index that produced this file URL. A missing job, or index -1,
            // resolves the default false map instead of failing.
            val polling = findJobAndIndex(fileUrl)
            if (polling.second == -1 || polling.first == null) {
                FeedReportLogger.debug(TAG, "$TAG_DETECTION index error")
                promise.resolve(defaultResult(fileUrl))
                return
            }
            polling.first!!.queryDetection(
                fileUrl,
                polling.second!!,
                PromiseResolverWrapper<WritableMap> { writableMap -> promise.resolve(writableMap) }, DetectionResultHandler(
                    polling.first!!
                )
            )
        }
    }

    /*
     * rn 测查询指定图片对应的视觉算法结果
     * */
    @ReactMethod
    fun getEachBodyPartDetectionResult(fileUrl: String?, promise: Promise) {
        FeedReportLogger.debug(
            TAG,
            TAG_DETECTION + "each bodypart result fileUrl is " + fileUrl
        )
        // This endpoint answers with AddonResult. Code 1 with "No detection result" covers an
        // empty URL and an unknown file alike.
        val resolver = PromiseResolver<AddonResult<Any>?>(promise)
        if (TextUtils.isEmpty(fileUrl)) {
            // resolve may throw, for example when serialising the result or when the promise was
            // already settled, so each resolve is guarded and only logged.
            try {
                resolver.resolve(
                    AddonResult.error(
                        1,
                        "No detection result"
                    )
                )
            } catch (e: Exception) {
                FeedReportLogger.debug(TAG, "$TAG_DETECTION $e")
            }
        } else {
            val polling = findJobAndIndex(fileUrl)
            if (polling.second == -1 || polling.first == null) {
                FeedReportLogger.debug(TAG, "$TAG_DETECTION index error")
                try {
                    resolver.resolve(
                        AddonResult.error(
                            1,
                            "No detection result"
                        )
                    )
                } catch (e: Exception) {
                    FeedReportLogger.debug(TAG, "$TAG_DETECTION $e")
                }
                return
            }
            polling.first!!.queryDetection(
                fileUrl,
                polling.second!!,
                PromiseResolverWrapper<AddonResult<Any>?> { result ->
                    FeedReportLogger.debug(
                        TAG,
                        TAG_DETECTION + " Resolve called " + result
                    )
                    try {
                        resolver.resolve(result)
                    } catch (e: Exception) {
                        FeedReportLogger.debug(
                            TAG,
                            TAG_DETECTION + " Resolve failed " + result
                        )
                        // The fallback error resolve is not guarded. An exception here propagates
                        // into the detection callback.
                        resolver.resolve(
                            AddonResult.error(
                                1,
                                "Resolve failed $e"
                            )
                        )
                    }
                },
                DetectionResultCallback(polling.first!!)
            )
        }
    }

    private fun findJobAndIndex(fileUrl: String?): Pair<DetectionJob?, Int> {
        synchronized(FeedMediaSelectModule::class.java) {
            if (mediaSdkManagers.isNotEmpty()) {
                for (job in mediaSdkManagers.keys) {
                    val job1 = mediaSdkManagers[job]
                    if (job1 != null) {
                        val pickResults = job1.pickResults
                        if (pickResults != null && pickResults.isNotEmpty()) {
                            for (entry in job1.pickResults.entries) {
                                val r = entry.value
                                if (r != null && fileUrl == r.uri) {
                                    return Pair(job1, entry.key)
                                }
                            }
                        }
                    }
                }
            }
        }
        return Pair(null, -1)
    }

    @ReactMethod
    @SuppressLint("WrongConstant")
    fun setFilterList(json: String?, promise: Promise) {
        // The promise is never resolved. The result is delivered to the SDK through
        // ratingProviderImpl, not back to JS.
        FeedReportLogger.debug(TAG, "$TAG_SELECT setFilterList: $json")
        var code = 0
        var tabId: String? = ""
        // Defaults are code 0 and an empty list, so empty or unparsable JSON is still forwarded as
        // a non-success code.
        var filterList: ArrayList<SSZFilterModel>? = arrayListOf()
        val param =
            if (json?.isNotEmpty() == true) safeFromJson(
                json,
                RnFilterListParam::class.java
            ) else null
        if (param != null) {
            code = param.code
            tabId = param.tabId
            val ratingFilters = param.filterList
            if (ratingFilters?.isNotEmpty() == true) {
                filterList = arrayListOf()
                for (ratingFilter in ratingFilters) {
                    // The numeric filter params are passed as both int arguments. toInt() throws
                    // on a non-numeric value, and nothing here catches it.
                    val filter = SSZFilterModel(
                        ratingFilter.id, ratingFilter.name, ratingFilter.icon,
                        ratingFilter.params.toInt(), ratingFilter.params.toInt()
                    )
                    // Each filter takes its tabId from the outer request, not from the individual
                    // item.
                    filter.tabId = param.tabId
                    filter.zipMd5 = ratingFilter.zip_hashmd
                    filter.zipUrl = ratingFilter.zip_url
                    filterList.add(filter)
                }
            }
        }
        ratingProviderImpl.applyFilterList(code, tabId, filterList)
    }

    @ReactMethod
    fun setFilterTabList(json: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT setFilterTabList: $json")
        var code = 0
        var tabList: ArrayList<SSZFilterTabModel>? = arrayListOf()
        val param =
            if (json?.isNotEmpty() == true) safeFromJson(
                json,
                RnFilterTabListParam::class.java
            ) else null
        if (param != null) {
            code = param.code
            tabList = param.tabList
        }
        // Tab callbacks are one-shot. Only code 200 counts as success, and the callback is cleared
        // afterwards, so a second call with no new request does nothing.
        ratingProviderImpl.filterTabCallback?.let {
            if (code == 200) {
                it.onSuccess(tabList)
            } else {
                it.onFailure(-3, Exception("ResponseBody is null"))
            }
        }
        ratingProviderImpl.filterTabCallback = null
    }

    @ReactMethod
    @SuppressLint("WrongConstant")
    fun setMagicList(json: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT setMagicList: $json")
        var code = 0
        var tabId: String? = ""
        var magicList: ArrayList<SSZMediaMagicModel>? = arrayListOf()
        val param =
            if (json?.isNotEmpty() == true) safeFromJson(
                json,
                RnMagicListParam::class.java
            ) else null
        if (param != null) {
            code = param.code
            tabId = param.tabId
            val ratingMagics = param.magicList
            if (ratingMagics?.isNotEmpty() == true) {
                magicList = arrayListOf()
                for (ratingMagic in ratingMagics) {
                    val magic = SSZMediaMagicModel()
                    // The magic id is converted to a String for the SDK model. Apart from that,
                    // fields are copied one-to-one from the JS payload.
                    magic.magicId = ratingMagic.id.toString()
                    magic.magicName = ratingMagic.name
                    magic.magicCoverUrl = ratingMagic.thumbnail
                    magic.magicZipUrl = ratingMagic.url
                    magic.magicZipMD5 = ratingMagic.hashmd
                    magic.magicEffectType = ratingMagic.magic_type
                    magic.magicTabId = ratingMagic.tabId
                    magic.magicType = ratingMagic.vendor_type
                    magic.algoList = ratingMagic.magic_algo
                    magicList.add(magic)
                }
            }
        }
        ratingProviderImpl.applyMagicList(code, tabId, magicList)
    }

    @ReactMethod
    fun setMagicTabList(json: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT setMagicTabList: $json")
        var code = 0
        var tabList: ArrayList<SSZMediaMagicTable>? = arrayListOf()
        val param =
            if (json?.isNotEmpty() == true) safeFromJson(
                json,
                RnMagicTabListParam::class.java
            ) else null
        if (param != null) {
            code = param.code
            tabList = param.tabList
        }
        // Same one-shot rule as the filter tabs: 200 means success, anything else reports -3, and
        // the callback is then cleared.
        ratingProviderImpl.magicTabCallback?.let {
            if (code == 200) {
                it.onSuccess(tabList)
            } else {
                it.onFailure(-3, Exception("ResponseBody is null"))
            }
        }
        ratingProviderImpl.magicTabCallback = null
    }

    @ReactMethod
    fun setStickerList(json: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT setStickerList: $json")
        // Unlike the filter and magic setters, sticker handling catches every exception, so a bad
        // payload is only logged.
        try {
            var code = 0
            var tabId: String? = ""
            val response: SSZStickerListResponse? =
                if (json?.isNotEmpty() == true) safeFromJson(
                    json,
                    SSZStickerListResponse::class.java
                ) else null
            if (response != null) {
                code = response.code
                tabId = response.tabId
            }
            ratingProviderImpl.applyStickerList(code, tabId, response)
        } catch (e: Exception) {
            FeedReportLogger.error(TAG, "$TAG_SELECT setStickerList ex:" + e.message);
        }
    }

    @ReactMethod
    fun setStickerTabList(json: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_SELECT setStickerTabList: $json")
        try {
            var code = 0
            val response: SSZStickerTabResponse? =
                if (json?.isNotEmpty() == true) safeFromJson(
                    json,
                    SSZStickerTabResponse::class.java
                ) else null
            if (response != null) {
                code = response.code
            }
            // One-shot sticker tab callback. The whole response object is passed on success, and
            // the callback is cleared whether or not it existed.
            ratingProviderImpl.stickerTabCallback?.let {
                if (code == 200) {
                    it.onSuccess(response)
                } else {
                    it.onFailure(-3, Exception("ResponseBody is null"))
                }
            }
            ratingProviderImpl.stickerTabCallback = null
        } catch (e: Exception) {
            FeedReportLogger.error(TAG, "$TAG_SELECT setStickerTabList ex:" + e.message)
        }
    }

    /*
    * 申请存储权限后，加载图片并保存到媒体库
    * */
    private fun doSaveImage(url: String?, callback: PromiseResolver<SaveImageRnResult>) {
        val activity = currentActivity
        if (activity == null) {
            callback.resolve(SaveImageRnResult())
            return
        }
        val storagePermissions = PermissionRequest.STORAGE_PERMISSIONS
        // The request is reported before it is shown, and the rationale callback reports the
        // user's answer, so tracking pairs the two.
        permissionTracker.reportRequest(activity, storagePermissions)
        val builder =
            PermissionRequest.PermissionRequestBuilder(activity, null)
        builder.permissions = storagePermissions
        builder.showRationale = true
        builder.grantedCallback = object : PermissionRequest.GrantedCallback {
            override fun onGranted() {
                doSaveImageWithPermission(
                    activity,
                    url,
                    callback
                )
            }
        }
        builder.deniedCallback = object : PermissionRequest.DeniedCallback {
            override fun onDenied() {
                callback.resolve(
                    SaveImageRnResult()
                )
            }
        }
        builder.rationaleCallback = object : PermissionRequest.RationaleCallback {
            override fun onRationale(
                result: PermissionRequest.PermissionResult?,
                permissions: ArrayList<String>?
            ) {
                permissionTracker.reportResponse(
                    activity,
                    result,
                    permissions
                )
            }
        }
        builder.request()
    }

    /**
     * The decode and the file writes happen off the main thread on ThreadKit's executor, and the
     * observer runs on the Android main thread.
     */
    private fun doSaveImageWithPermission(
        activity: Activity,
        url: String?,
        callback: PromiseResolver<SaveImageRnResult>
    ) {
        val imageLoader = RatingImageLoaderHolder.getImageLoader()
        // Without an image loader nothing can be fetched, so the call resolves as a failure
        // instead of throwing.
        if (imageLoader == null) {
            FeedReportLogger.error(
                TAG,
                "saveImage: image loader unavailable, plugin context not attached"
            )
            callback.resolve(SaveImageRnResult())
            return
        }

        io.reactivex.Flowable.just(0).map { _ ->
            var stream: FileOutputStream? = null
            try {
                // get() blocks until the bitmap is loaded, which is why this runs on a worker
                // thread.
                val bitmap = imageLoader.with(activity).asBitmap().load(url).get()
                val dir = MediaDirectories.getMediaDirectory(activity)
                // A random UUID name keeps repeated saves of the same URL from overwriting each
                // other.
                val file = File(dir, UUID.randomUUID().toString() + ".jpg")
                stream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                // Flush and fd.sync() make sure the JPEG is fully on disk before MediaStore is
                // told about it. The stream is closed first, and closing it again in finally is
                // harmless.
                stream.flush()
                stream.fd.sync()
                org.apache.commons.io.IOUtils.closeQuietly(stream)
                //这里是保存到媒体库
                MediaStoreHelper.insertImage(activity, file)
                callback.resolve(SaveImageRnResult(0))
            } catch (e: IOException) {
                callback.resolve(SaveImageRnResult())
            } finally {
                org.apache.commons.io.IOUtils.closeQuietly(stream)
            }
            ""
        }.subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadKit.getExecutor()))
            .observeOn(io.reactivex.schedulers.Schedulers.from(android.os.Handler(android.os.Looper.getMainLooper())::post))
            .subscribe({ }, { e ->
                FeedReportLogger.error(TAG, "saveImage failed: $e")
                callback.resolve(SaveImageRnResult())
            })
    }

    /*
    * 封面 RNImage url 转成图片文件
    * */
    @ReactMethod
    fun saveImage(transferData: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            doSaveImage(
                transferData,
                PromiseResolver(promise)
            )
        }
    }

    /*
    * 图片上传接口
    * */
    @ReactMethod
    fun uploadImages(json: String?, promise: Promise) {
        FeedReportLogger.debug(TAG, "$TAG_UPLOAD param: $json")
        val resolver =
            PromiseResolver<ImageUploadRnResult>(promise)
        val imageUploadParam = safeFromJson(
            json,
            RnImagesUploadParam::class.java
        )
        val instance = RatingSupportHolder.getInstance().instance
        // The same numeric business id is given to the uploader and to upload(); the two must
        // match.
        val sPicUploader = PicUploader(instance, 4103)
        val sharedRef = Ref.BooleanRef()
        // An empty or missing file list, or unparsable JSON, resolves code 2007 with no upload.
        if (imageUploadParam?.fileList.isNullOrEmpty()) {
            resolver.resolve(
                ImageUploadRnResult(
                    2007,
                    "images to upload must be greater than 0"
                )
            )
        } else {
            imageUploadParam?.fileList = imageUploadParam?.fileList?.map { if (it.startsWith("file://")) it.substring(7) else it }
            val feedImageUploadCallback = ImageUploadCallback(
                resolver, sharedRef, imageUploadParam?.fileList?.map { ImageUploadStatusItem(it) } ?: listOf()
            )
            sPicUploader.upload(
                4103,
                imageUploadParam?.fileList?.toTypedArray() ?: arrayOf(),
                null,
                feedImageUploadCallback
            )
        }
    }

    /*
    * rn 侧调用 rating sdk自带的uploader 上传视频
    * 仅处理 provider 为 tencent 的视频上传
    * */
    @ReactMethod
    fun upload(json: String?, promise: Promise) {
        // Handles only type "video" with provider "tencent"; another type or provider is rejected.
        // Bad JSON returns without resolving the promise.
        FeedReportLogger.debug(TAG, "$TAG_UPLOAD param: $json")
        val resolver =
            PromiseResolver<UploadRnResult?>(
                promise
            )
        var result: UploadRnResult
        val uploadParam = safeFromJson(
            json,
            RnUploadParam::class.java
        )
        if (uploadParam != null) {
            if ("video" != uploadParam.type || "tencent" != uploadParam.provider) {
                promise.reject(TAG_UPLOAD, "unsupported upload type or provider")
                return
            }
            if ("video" == uploadParam.type) {
                if ("tencent" == uploadParam.provider) {
                    TrackReporter.reportStepOne(uploadParam.sessionId, uploadParam.isRetry)
                    val event = UploadTrackEvent()
                    event.sessionId = uploadParam.sessionId
                    event.isRetry = uploadParam.isRetry
                    event.startTime = System.currentTimeMillis()
                    val videoSrcPath = Uri.parse(uploadParam.filePath).path
                    if (!FileExistenceChecker.exists(videoSrcPath)) {
                        // A missing file resolves 1013 and is tracked with status 1 before any
                        // cover or upload work starts.
                        event.code = 1013
                        event.errMsg = " file not exist"
                        event.codeFrom = 1
                        event.report()
                        TrackReporter.reportUploadResult(event)
                        FeedReportLogger.debug(TAG, "$TAG_UPLOAD file not exist")
                        result = UploadRnResult(1013, " file not exist")
                        resolver.resolve(result)
                        return
                    }
                    val instance = RatingSupportHolder.getInstance().instance
                    // The cover file name is a UUID with its dashes removed plus "_cover.jpg",
                    // placed in the media directory.
                    val videoCoverPath = File(
                        MediaDirectories.getMediaDirectory(instance),
                        UUID.randomUUID()
                            .toString().replace("-".toRegex(), "") +
                                "_cover.jpg"
                    ).path
                    // A cover has to be extracted before the upload starts. If extraction fails,
                    // the call resolves code 1 and tracking status 1.
                    if (!VideoCoverExtractor.extractCover(
                            307200L,
                            videoSrcPath,
                            videoCoverPath
                        )
                    ) {
                        event.code = 1
                        event.errMsg = " extract cover failed"
                        event.codeFrom = 1
                        event.report()
                        TrackReporter.reportUploadResult(event)
                        FeedReportLogger.debug(TAG, "$TAG_UPLOAD extract cover failed")
                        result = UploadRnResult(1, " extract cover failed")
                        resolver.resolve(result)
                        return
                    }
                    TrackReporter.reportStepTwo(uploadParam.sessionId, uploadParam.isRetry)
                    // stepTime marks the start of the upload, so the reported duration leaves out
                    // the cover extraction.
                    event.stepTime = System.currentTimeMillis()
                    val manager = VideoUploadManager(
                        RatingSupportHolder.getInstance().instance
                    )
                    // The manager is registered so that clear() can cancel it, and each callback
                    // unregisters it first.
                    putUploadManager(manager)
                    val callback: VideoUploadCallback = object : VideoUploadCallback {
                        override fun onSuccess(data: Any?, coverPath: String?) {
                            removeUploadManager(manager)
                            val now = System.currentTimeMillis()
                            event.uploadDuration = (now - event.stepTime).toInt()
                            // The success payload is assumed to be a VideoUploadResult. Any other
                            // type throws a ClassCastException here.
                            val result0 = data as VideoUploadResult
                            val uploadVideoItem =
                                UploadVideoItem()
                            uploadVideoItem.cover = result0.cover
                            uploadVideoItem.url = result0.url
                            var width = 0
                            var height = 0
                            var duration = 0
                            var bitrate =
                                0
                            try {
                                val retriever = MediaMetadataRetriever()
                                // Metadata is read from the local source file, not from the
                                // uploaded copy.
                                retriever.setDataSource(videoSrcPath)
                                width =
                                    retriever.extractMetadata(18)!!.toInt()
                                height =
                                    retriever.extractMetadata(19)!!.toInt()
                                duration =
                                    retriever.extractMetadata(9)!!.toInt()
                                val rotate =
                                    retriever.extractMetadata(24)!!.toInt()
                                // For a rotation of 90 or 270 the width and height are swapped, so
                                // they describe the video as displayed. For example, 1920x1080
                                // rotated 90 is reported as 1080x1920.
                                if (90 == rotate || 270 == rotate) {
                                    val temp = width
                                    width = height
                                    height = temp
                                }
                                bitrate =
                                    retriever.extractMetadata(20)!!.toInt() / 1024
                            } catch (e: Exception) {
                                // If any metadata key is missing or malformed, width, height and
                                // bitrate fall back to 0. Duration keeps whatever value was read
                                // before the failure.
                                width = 0
                                height = 0
                                bitrate = 0
                            }
                            result0.width = width
                            result0.height = height
                            result0.duration = duration
                            result0.bitrate = bitrate
                            TrackReporter.reportStepThree(
                                uploadParam.sessionId,
                                uploadParam.isRetry
                            )
                            event.report()
                            TrackReporter.reportUploadResult(event)
                            uploadVideoItem.fileId = result0.fileId
                            val uploadResult =
                                UploadRnResult(uploadVideoItem)
                            resolver.resolve(uploadResult)
                        }

                        override fun onError(code: Int, hint: String?) {
                            removeUploadManager(manager)
                            event.code = code
                            event.errMsg = hint
                            // Upload errors are tracked with status 2, which keeps them apart from
                            // the local failures tracked with status 1.
                            event.codeFrom = 2
                            event.report()
                            TrackReporter.reportUploadResult(event)
                            val failedResult =
                                UploadRnResult(code, hint)
                            resolver.resolve(failedResult)
                            FeedReportLogger.debug(
                                TAG,
                                "$TAG_UPLOAD upload video failed, error hint: $hint"
                            )
                        }
                    }
                    val videoUploader = manager.feedVideoLibrary
                    // If the manager has no uploader, nothing starts and the promise is never
                    // resolved.
                    if (videoUploader != null) {
                        manager.uploadCallback = callback
                        videoUploader.startUpload(
                            103,
                            videoSrcPath,
                            null,
                            videoCoverPath,
                            null,
                            manager.extra
                        )
                    }
                }
            }
        }
    }

    /**
     * WeakHashMap keys mean a manager that nothing else references can be collected. The value is
     * only a placeholder. Every access goes through the class lock because WeakHashMap is not
     * thread-safe.
     */
    private val managers: MutableMap<VideoUploadManager, Int> =
        WeakHashMap(4)

    private fun putUploadManager(manager: VideoUploadManager) {
        synchronized(FeedMediaSelectModule::class.java) {
            managers[manager] = 0
        }
    }

    private fun removeUploadManager(manager: VideoUploadManager) {
        synchronized(FeedMediaSelectModule::class.java) {
            managers.remove(manager)
        }
    }

    @ReactMethod
    fun clear() {
        // Cancels every in-flight video upload and then deletes the "mediapick" directories.
        // Holding the class lock keeps registration from interleaving with the loop.
        synchronized(FeedMediaSelectModule::class.java) {
            try {
                for (manager in managers.keys) {
                    if (manager == null) {
                        continue
                    }
                    // 取消正在进行的视频上传
                    val videoLibrary = manager.feedVideoLibrary
                    if (videoLibrary != null) {
                        PicUploadLog.info("SZUploadVideo", "video/audio upload cancel:")
                        val uploader = videoLibrary.genericUploader
                        uploader?.cancel()
                    }
                    MediaLogger.log("MediaSelect", "cancel upload VideoUpLoadManager is:$manager")
                }
                // Without an activity the uploads are still cancelled, but no files are deleted.
                val context: Context = currentActivity ?: return

                //删除 mediapick 目录
                val rootDir = context.getExternalFilesDir("mediapick")
                // Each deletion is guarded on its own, so a failure on external storage does not
                // skip the internal directory.
                try {
                    org.apache.commons.io.FileUtils.deleteDirectory(rootDir)
                } catch (ignore: Throwable) {
                }
                val internalDir = File(context.filesDir, "mediapick")
                try {
                    org.apache.commons.io.FileUtils.deleteDirectory(internalDir)
                } catch (ignore: Throwable) {
                }
            } catch (e: Exception) {
                MediaLogger.error(e, "rating clear exception")
            }
        }
    }

    @ReactMethod
    fun isSupportFeature(transferData: Int, promise: Promise) {
        try {
            val feature: Boolean =
                SSZMediaManager.getInstance().isSupportFeature(transferData)
            val result = IsSupportFeatureRnResult(
                IsSupportFeatureResponseData(feature)
            )
            promise.resolve(JsonSerializer.GSON.toJson(result))
        } catch (e: Exception) {
            val result = IsSupportFeatureRnResult(
                -1,
                e.message
            )
            promise.resolve(JsonSerializer.GSON.toJson(result))
        }
    }

    /**
     * Only Gson syntax exceptions are caught and reported, returning null. Callers treat null as
     * "no param".
     */
    private fun <T> safeFromJson(json: String?, clazz: Class<T>): T? {
        var model: T? = null
        try {
            model = JsonParser.GSON.fromJson(json, clazz)
        } catch (e: JsonSyntaxException) {
            RatingErrorReporter.reportError(e)
        }
        return model
    }

    @ReactMethod
    fun needVideoSignature(transferData: String?, promise: Promise) {
        val response = MediaSupportSignatureParam()
        val data = MediaSupportSignatureParam.SignatureParam()
        data.needSignature = false
        response.data = data
        response.error = 0
        response.errorMessage = ""

        val jsonString = com.google.gson.Gson()
            .toJson(response)
        promise.resolve(jsonString)
    }
}
