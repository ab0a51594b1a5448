package com.dalveren.sz.mediasdk.ailook

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.gson.m
import com.google.gson.s
import com.dalveren.addon.commonerrorhandler.impl.JsonFactory
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bridge.utils.RnEventBridge
import com.dalveren.sz.mediasdk.cache.MediaCacheManager
import com.dalveren.sz.mediasdk.imageprocessor.utils.BitmapUtils
import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslator
import com.dalveren.sz.mediasdk.mediautils.thread.SSZMediaThreadPool
import com.dalveren.sz.mediasdk.mediautils.utils.AssetUtils
import com.dalveren.sz.mediasdk.mediautils.utils.DimenUtils
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil
import com.dalveren.sz.mediasdk.ui.view.tool.AiLookFaceBoxView
import com.dalveren.sz.mediauicomponent.dialog.BaseLoadingDialog
import com.dalveren.vn.R
import java.io.File
import java.util.Collections

/**
 * Runs face detection on a captured image for an AI Look job, reports the result as an RN event
 * and then finishes the hosting activity.
 */
object AiLookFaceDetector {

    data class AiLookFaceInfo(
        val rectLeft: Float,
        val rectTop: Float,
        val rectRight: Float,
        val rectBottom: Float,
        val faceCount: Int,
        val score: Float,
    )

    data class AiLookFaceDetectResult(
        val imagePath: String,
        val algoLoadSuccess: Boolean,
        val faceInfo: AiLookFaceInfo?,
        val success: Boolean,
    )

    private const val TAG = "SSZMediaAiLookFaceDetectHelper"
    /**
     * Job ids with a detection in flight. Every path after a successful add must remove its id, or
     * later calls for that job are treated as duplicates forever.
     */
    @JvmField
    val detectingJobIds = Collections.synchronizedSet(mutableSetOf<String>())

    private const val FACE_MODEL_ASSET_NAME = "face_detect_v1"
    private const val FACE_MODEL_FILE_MD5 = "e130a6a96df5d33c8f5a63f0b9c5bd61"
    private const val AI_LOOK_FACE_HUMAN_DETECT_EVENT = "SSZMediaHumanDetectEvent"

    @JvmStatic
    fun startDetect(
        activity: Activity?,
        requestSopFacialDataCallback: Runnable?,
        jobId: String?,
        imagePath: String?,
        sourcePage: String,
        showCapturedImage: Boolean,
    ) {
        // The activity may be null here, so the callback goes through runOnMainThread's
        // main-Handler fallback.
        if (activity == null || jobId.isNullOrEmpty() || imagePath.isNullOrEmpty()) {
            logInfo("startDetect invalid params activity:$activity jobId:$jobId imagePath:$imagePath")
            runOnMainThread(activity, requestSopFacialDataCallback)
            activity?.finish()
            return
        }
        // A duplicate request runs the callback but neither finishes the activity nor removes the
        // id, because the first request still owns both.
        if (!detectingJobIds.add(jobId)) {
            logInfo("startDetect ignore duplicate detecting jobId:$jobId imagePath:$imagePath")
            runOnMainThread(activity, requestSopFacialDataCallback)
            return
        }

        val job = SSZMediaManager.getInstance().getJob(jobId)
        val aiLookConfig = job?.aiLookConfig
        if (aiLookConfig == null || !aiLookConfig.isValid()) {
            logInfo("startDetect aiLookConfig invalid jobId:$jobId config:$aiLookConfig")
            detectingJobIds.remove(jobId)
            runOnMainThread(activity, requestSopFacialDataCallback)
            activity.finish()
            return
        }

        if (!FileUtils.isFileExist(imagePath)) {
            logInfo("startDetect image file not exists path:$imagePath")
            sendDetectEvent(buildResultJson(aiLookConfig.sessionId, imagePath, sourcePage, success = false, isAlgoLoadSuccess = true, faceInfo = null))
            detectingJobIds.remove(jobId)
            runOnMainThread(activity, requestSopFacialDataCallback)
            activity.finish()
            return
        }

        // The overlay covers the camera view with the captured still while detection runs.
        val overlayHost = if (showCapturedImage) activity.findViewById<ViewGroup>(R.id.camera_video_layout) else null
        val overlayImage = if (showCapturedImage && overlayHost != null) {
            // Attach inside the face box view when one exists so the image sits in the same
            // container; otherwise use the host.
            val targetHost = findFaceBoxView(overlayHost) ?: overlayHost
            val imageView = ImageView(activity).apply {
                setBackgroundColor(Color.BLACK)
                scaleType = ImageView.ScaleType.CENTER_CROP
                isClickable = false
                isFocusable = false
            }
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imagePath, options)
            // Screen sizes fall back to 1 so the loop below always has a positive bound.
            val overlayWidth = DimenUtils.getScreenWidth(activity).takeIf { it > 0 } ?: 1
            val overlayHeight = DimenUtils.getScreenHeight(activity, false).takeIf { it > 0 } ?: 1
            // Downsample until the image is at most twice the screen size
            var sampleSize = 1
            // Halve until both sides fit within twice the screen. Example: a 4000x3000 image on a
            // 1080x2340 screen gives limits 2160x4680; 4000 > 2160 so sampleSize becomes 2
            // (2000x1500), which fits.
            while (options.outWidth / sampleSize > overlayWidth * 2 || options.outHeight / sampleSize > overlayHeight * 2) {
                sampleSize *= 2
            }
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath, BitmapFactory.Options().apply { inSampleSize = sampleSize }))
            targetHost.addView(imageView, FrameLayout.LayoutParams(-1, -1))
            logInfo("showCapturedImageOverlay host:${targetHost.javaClass.simpleName} width:${targetHost.width} height:${targetHost.height} x:${targetHost.x} y:${targetHost.y}")
            imageView
        } else {
            null
        }

        val analyzingDialog = AiLookAnalyzingDialog(activity)
        activity.runOnUiThread(analyzingDialog::show)

        SSZMediaThreadPool.execute({
            val detectResult = detectImage(jobId, imagePath)
            runOnMainThread(null) {
                // If the activity is already gone, only the id is released; the callback, event
                // and dismissal are skipped.
                if (activity.isFinishing || activity.isDestroyed) {
                    detectingJobIds.remove(jobId)
                    return@runOnMainThread
                }
                requestSopFacialDataCallback?.run()
                sendDetectEvent(buildResultJson(aiLookConfig.sessionId, imagePath, sourcePage, detectResult.success, detectResult.algoLoadSuccess, detectResult.faceInfo))
                analyzingDialog.dismiss()
                // The overlay is removed before finishing so the view is not left attached to its
                // host.
                overlayImage?.let { (it.parent as? ViewGroup)?.removeView(it) }
                detectingJobIds.remove(jobId)
                activity.finish()
            }
        }, "ai_look_face_detect")
    }

    /**
     * A missing model file reports algoLoadSuccess = false without calling native code.
     */
    private fun detectImage(jobId: String, imagePath: String): AiLookFaceDetectResult {
        val modelPath = getFaceModelPath() ?: return AiLookFaceDetectResult(imagePath, algoLoadSuccess = false, faceInfo = null, success = false)
        // The model is loaded here; the compressed image is built inside detectImageWithBox.
        Glob.nativeLoadSopFacialDetectModel(modelPath)
        detectImageWithBox(jobId, imagePath)?.let { return it }
        return AiLookFaceDetectResult(imagePath, algoLoadSuccess = false, faceInfo = null, success = false).also {
            logInfo("detectImage fail jobId:$jobId imagePath:$imagePath modelPath:$modelPath")
        }
    }

    private fun detectImageWithBox(jobId: String, imagePath: String): AiLookFaceDetectResult? {
        val compressedPath = createCompressedDetectImage(jobId, imagePath)
        var result = Glob.nativeGetSopFacialDataWithBox(jobId, compressedPath, 1)
        logInfo("detectImageWithBox path:$imagePath compressedPath:$compressedPath result:$result")
        // The native result is parsed by string offsets, not as JSON. It relies on the key order
        // left, top, right, bottom, faceCount, score, with score last before the closing brace.
        if (!result.isNullOrEmpty() && result.endsWith('}')) {
            val leftIndex = result.indexOf("left\":")
            val rightIndex = result.indexOf("right\"")
            val topIndex = result.indexOf("top\":")
            val bottomIndex = result.indexOf("bottom\"")
            val faceCountIndex = result.indexOf("faceCount\":")
            val scoreIndex = result.indexOf("score\":")
            if (leftIndex < 0 || topIndex < 0 || rightIndex < 0 || bottomIndex < 0 || faceCountIndex < 0 || scoreIndex < 0) {
                return null
            }
            return runCatching {
                // Each value starts after its quoted key and colon (e.g. `left":` is 6 chars) and
                // ends 2 chars before the next key, skipping `,"`. Example: in
                // `{"left":1.5,"top":...` the left value is "1.5".
                AiLookFaceDetectResult(
                    imagePath = imagePath,
                    algoLoadSuccess = true,
                    faceInfo = AiLookFaceInfo(
                        result.substring(leftIndex + 6, topIndex - 2).toFloat(),
                        result.substring(topIndex + 5, rightIndex - 2).toFloat(),
                        result.substring(rightIndex + 7, bottomIndex - 2).toFloat(),
                        result.substring(bottomIndex + 8, faceCountIndex - 2).toFloat(),
                        result.substring(faceCountIndex + 11, scoreIndex - 2).toInt(),
                        result.substring(scoreIndex + 7, result.length - 1).toFloat(),
                    ),
                    success = true,
                )
            }.getOrElse { error ->
                logError("detectImageWithBox parse fail error:${error.message} result:$result")
                // Any number format or range error makes the whole result null, which the caller
                // reports as a failure.
                return null
            }
        }
        return null
    }

    /**
     * Returns the original path whenever decoding or saving the compressed copy fails, so callers
     * always get a usable path.
     */
    fun createCompressedDetectImage(sessionId: String, imagePath: String): String {
        logImageInfo("createCompressedDetectImage origin", imagePath)
        var compressedPath: String = imagePath
        val bitmap: Bitmap? = BitmapFactory.decodeFile(imagePath)
        if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
            try {
                val outputPath = BitmapUtils.saveCompressedImage(sessionId, bitmap)
                if (!outputPath.isNullOrEmpty() && FileUtils.isFileExist(outputPath)) {
                    logInfo("createCompressedDetectImage success originPath:$imagePath compressedPath:$outputPath")
                    logImageInfo("createCompressedDetectImage compressed", outputPath)
                    compressedPath = outputPath
                } else {
                    logInfo("createCompressedDetectImage failed originPath:$imagePath compressedPath:$outputPath")
                }
            } catch (e: Throwable) {
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                logError("createCompressedDetectImage error:${e.message}")
            }
        } else {
            logInfo("createCompressedDetectImage bitmap invalid path:$imagePath")
        }
        return compressedPath
    }

    fun buildResultJson(sessionId: String, imagePath: String, sourcePage: String, success: Boolean, isAlgoLoadSuccess: Boolean, faceInfo: AiLookFaceInfo?): s =
        JsonFactory.createPayload("sessionId", sessionId).apply {
            p(
                JsonFactory.createPayload("sourcePage", sourcePage).apply {
                    p(
                        m().apply {
                            p(
                                JsonFactory.createPayload("imagePath", imagePath).apply {
                                    q(success, "success")
                                    q(isAlgoLoadSuccess, "isAlgoLoadSuccess")
                                    p(
                                        s().apply {
                                            faceInfo?.let {
                                                s("boxBottom", it.rectBottom)
                                                s("boxLeft", it.rectLeft)
                                                s("boxRight", it.rectRight)
                                                s("boxTop", it.rectTop)
                                                s("faceCount", it.faceCount)
                                                s("score", it.score)
                                            }
                                        },
                                        "analysisResult",
                                    )
                                },
                            )
                        },
                        "humanDetectResults",
                    )
                },
                "data",
            )
        }

    /**
     * Does nothing for a null runnable or a finishing or destroyed activity. It runs inline on the
     * main thread and posts otherwise.
     */
    fun runOnMainThread(activity: Activity?, runnable: Runnable?) {
        if (runnable == null || activity?.isFinishing == true || activity?.isDestroyed == true) {
            return
        }
        val mainRunnable = Runnable {
            runnable.run()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mainRunnable.run()
        } else {
            // With no activity, the runnable is posted to a main-looper Handler instead.
            activity?.runOnUiThread(mainRunnable) ?: Handler(Looper.getMainLooper()).post(mainRunnable)
        }
    }

    /**
     * Depth-first search returning the first AiLookFaceBoxView found, including the view itself.
     */
    fun findFaceBoxView(view: View?): AiLookFaceBoxView? = when (view) {
        is AiLookFaceBoxView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findFaceBoxView(view.getChildAt(it)) }
        else -> null
    }

    fun logImageInfo(label: String, imagePath: String) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, options)
        // Logs nothing when the bounds cannot be decoded.
        if (options.outWidth > 0 && options.outHeight > 0) {
            logInfo("$label path:$imagePath fileSize:${File(imagePath).length()} width:${options.outWidth} height:${options.outHeight}")
        }
    }

    fun logError(message: String) {
        LogUtil.error(TAG, message)
    }

    fun logInfo(message: String) {
        LogUtil.info(TAG, message)
    }

    fun sendDetectEvent(payload: s) {
        logInfo("notify RN event:SSZMediaHumanDetectEvent payload:${JsonUtils.toJson(payload)}")
        RnEventBridge.sendEvent(AI_LOOK_FACE_HUMAN_DETECT_EVENT, JsonUtils.toJson(payload))
    }

    fun getFaceModelPath(): String? {
        val rootPath = MediaCacheManager.instance.getFolderPath(105)
        if (rootPath.isNullOrEmpty()) {
            logInfo("prepareFaceModelPath root path empty")
            return null
        }
        // The model file is named by its MD5, so an existing file at that name is reused without
        // copying.
        val modelFile = File(rootPath, FACE_MODEL_FILE_MD5)
        if (modelFile.exists()) {
            return modelFile.absolutePath
        }
        // Copy to a temp name and then rename, so a partly copied model never appears under the
        // final name.
        val tmpFile = File(rootPath, "$FACE_MODEL_FILE_MD5.tmp")
        if (tmpFile.exists() && !tmpFile.deleteRecursively()) {
            logInfo("prepareFaceModelPath delete tmp failed path:${tmpFile.absolutePath}")
        }
        logInfo("prepareFaceModelPath copy asset:$FACE_MODEL_ASSET_NAME to:${tmpFile.absolutePath}")
        AssetUtils.copyAssets(FACE_MODEL_ASSET_NAME, tmpFile.absolutePath)
        if (!tmpFile.exists()) {
            logInfo("prepareFaceModelPath tmp dir missing path:${tmpFile.absolutePath}")
            return null
        }
        // The exists check also accepts the case where the rename fails but the final file is
        // already present.
        return if (tmpFile.renameTo(modelFile) || modelFile.exists()) {
            modelFile.absolutePath
        } else {
            logInfo("prepareFaceModelPath rename failed from:${tmpFile.absolutePath} to:${modelFile.absolutePath}")
            null
        }
    }

    class AiLookAnalyzingDialog(activity: Activity) : BaseLoadingDialog(activity) {
        override fun showAnalyzingText() {
            messageView.text = DynamicTranslator.getString(R.string.media_sdk_poster_analyzing)
        }

        override fun hideAndShowAnalyzingText() {
            loadingView.visibility = View.GONE
            messageView.text = DynamicTranslator.getString(R.string.media_sdk_poster_analyzing)
        }
    }
}
