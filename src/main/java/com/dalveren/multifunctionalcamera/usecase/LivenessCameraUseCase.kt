package com.dalveren.multifunctionalcamera.usecase

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.otaliastudios.cameraview.CameraListener
import com.dalveren.multifunctionalcamera.usecase.CameraViewUtilsKt.applyNativeFrame
import com.dalveren.multifunctionalcamera.usecase.CameraViewUtilsKt.fitToParent
import com.otaliastudios.cameraview.b
import com.otaliastudios.cameraview.h
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.d
import com.otaliastudios.cameraview.engine.orchestrator.CameraState
import com.dalveren.livenesscheckaurora.LivenessCheckListener
import com.dalveren.livenesscheckaurora.camera.NativeCamera
import com.dalveren.livenesscheckaurora.core.FrameBank
import com.dalveren.livenesscheckaurora.core.LivenessCheckProcessor
import com.dalveren.multifunctionalcamera.frameprocessor.Frame
import com.dalveren.multifunctionalcamera.frameprocessor.FrameProcessor
import com.dalveren.multifunctionalcamera.function.BarcodeFunction
import com.dalveren.multifunctionalcamera.function.BarcodeFunction.ViewCallback
import com.dalveren.multifunctionalcamera.state.UseCaseStateListener
import com.dalveren.multifunctionalcamera.utils.JsonUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class LivenessCameraUseCase(function: BarcodeFunction) :
    BaseUseCase<BarcodeFunction>(function), UseCaseStateListener {

    /*
     * Native-frame mode: the preview is driven by a NativeCamera that feeds the
     * liveness processor directly. The CameraView is hidden while it runs.
     */
    @JvmField
    var useNativeFrame: Boolean = false

    // Processor attached to the CameraView when native-frame mode is off
    var previewProcessor: LivenessProcessor? = null

    // Native-frame state
    var camera: NativeCamera? = null
    var textureView: TextureView? = null
    var initProcessor: LivenessProcessor? = null
    var cameraView: SafeCameraView? = null
    var cameraListener: CameraListener? = null
    @JvmField
    var shouldOpen = false
    @JvmField
    var surfaceReady = false
    var startFailed = false
    var previewAspectRatio: Float = 0f
    /** Set once the engine-release callback has been requested, so it is requested only once. */
    var openRequested = false

    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val callback: ViewCallback = function.callback

    val frameDeliveryEnabled = AtomicBoolean(false)

    var nativeConfig: String = function.config

    override fun bind(targetView: h) {
        // If the config cannot be resolved, it falls back to the raw function config passed
        // through applyNativeFrame.
        nativeConfig = try {
            LivenessCheckProcessor.resolveNativeFrameConfig(targetView.context, function.config)
        } catch (e: Exception) {
            e.toString()
            applyNativeFrame(function.config)
        }

        // Read the same config value that native will use — single source of truth.
        useNativeFrame = runCatching {
            val obj = JsonUtils.fromJson(nativeConfig, JsonObject::class.java)
            obj?.get("useNativeFrame")?.let {
                it is JsonPrimitive && it.asJsonPrimitive.isBoolean && it.asBoolean
            } ?: false
        }.getOrNull() ?: false

        if (useNativeFrame) {
            val container = targetView.parent as? FrameLayout
            val safe = targetView as? SafeCameraView
            // Any failure while setting up the native camera falls back to CameraView mode.
            val nativeReady = if (container != null && safe != null) {
                val ready = try {
                    setupNativeCamera(safe, container)
                } catch (e: Exception) {
                    e.toString()
                    false
                } catch (e: LinkageError) {
                    e.toString()
                    false
                }
                // A failure after setupNativeCamera has partly run may leave a processor, listener
                // or TextureView in place. teardown undoes them before the CameraView path is
                // used.
                if (!ready) {
                    // NativeCamera 初始化失败，完全清理后降级到 CameraView 模式
                    teardown()
                }
                ready
            } else {
                false
            }
            if (!nativeReady) {
                useNativeFrame = false
                // The config is rewritten so the processor built below reads the same mode that
                // was chosen here.
                nativeConfig = applyNativeFrame(nativeConfig)
            }
        }

        if (!useNativeFrame) {
            targetView.useDeviceOrientation = false
            targetView.audio = Audio.OFF
            targetView.addFrameProcessor(LivenessProcessor(targetView.context, false).also { previewProcessor = it })
        }
    }

    override fun unbind() {
        if (useNativeFrame) {
            // Copied before clearing so teardown sees shouldOpen as false, while the CameraView
            // can still be reopened afterwards if it was meant to be open.
            val shouldOpen = this.shouldOpen
            this.shouldOpen = false
            frameDeliveryEnabled.set(false)
            teardown()
            // teardown has already made the view visible again, so it can open in CameraView mode.
            if (shouldOpen) view?.open()
        } else {
            view?.removeFrameProcessor(previewProcessor)
            previewProcessor?.let {
                it.frameBank?.setFrame(null)
                it.processor.release()
            }
            previewProcessor = null
        }
    }

    override fun onPause() {
        if (view != null && frameDeliveryEnabled
            .get()
        ) {
            // Cleared before the camera is told, so LivenessProcessor.process drops frames right
            // away.
            frameDeliveryEnabled.set(false)
            if (useNativeFrame) {
                camera?.setFrameDeliveryEnabled(false)
            }
        }
    }

    override fun onResume() {
        if (view != null && !frameDeliveryEnabled
            .get()
        ) {
            frameDeliveryEnabled.set(true)
            if (useNativeFrame) {
                camera?.setFrameDeliveryEnabled(true)
                // A surface that became available while paused may not have started yet, because
                // startPreview needs shouldOpen and the engine to be off.
                startPreview()
            }
        }
    }

    // region Native camera

    /** Max scale for cover fill: source wider than view → fill by scaling up X only. */
    fun applyAspectTransform(view: TextureView) {
        val viewW = view.width
        val viewH = view.height
        // Returns before layout or before a successful start, which avoids dividing by zero and an
        // empty transform.
        if (viewW == 0 || viewH == 0 || previewAspectRatio == 0f) return
        val viewRatio = viewW.toFloat() / viewH.toFloat()
        // Only one axis is ever scaled up. Example: preview ratio 0.75 in a 1080x1920 view (ratio
        // 0.5625) gives scaleX = 0.75/0.5625 ≈ 1.33 and scaleY = 1, so the surplus width is
        // cropped.
        val scaleX = if (previewAspectRatio / viewRatio > 1f) {
            previewAspectRatio / viewRatio
        } else {
            1f
        }
        val scaleY = if (viewRatio / previewAspectRatio > 1f) {
            viewRatio / previewAspectRatio
        } else {
            1f
        }
        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY, viewW / 2f, viewH / 2f)
        view.setTransform(matrix)
    }

    interface ResultDispatcher {
        fun dispatch(callback: ViewCallback?)
    }

    inner class LivenessProcessor(context: Context, forCheck: Boolean) : FrameProcessor() {
        /**
         * Only the CameraView-mode processor owns a FrameBank. The for-check processor gets frames
         * from NativeCamera instead.
         */
        val frameBank: FrameBank? = if (!forCheck) FrameBank(null) else null

        val processor: LivenessCheckProcessor = if (forCheck) {
            LivenessCheckProcessor(nativeConfig, context)
        } else {
            LivenessCheckProcessor(nativeConfig, frameBank!!, context)
        }

        val checkListener: LivenessCheckListener = object : LivenessCheckListener {
            override fun onResult(resultCode: Int, message: String) {
                postEvent(ResultEvent(resultCode, message))
            }

            override fun onResult(code: Int, detailCode: Int, message: String, detail: String) {
                postEvent(FullResultEvent(code, detailCode, message, detail))
            }

            override fun onGeneratedUUID(uuid: String) {
                postEvent(GeneratedUuidEvent(uuid))
            }

            override fun onStateChanged(state: Int) {
                postEvent(StateEvent(state))
            }

            override fun onColorChange(content: Int) {
                postEvent(ColorEvent(content))
            }

            override fun onExtraInfo(state: Int, content: String) {
                postEvent(ExtraInfoEvent(state, content))
            }

            override fun onNativeLog(log: String) {
                postEvent(NativeLogEvent(log))
            }

            override fun onSaveDebugFile(file: File, fileName: String) {
                postEvent(DebugFileEvent(file, fileName))
            }

            override fun onSaveCaptureImage(file: File) {
                postEvent(CaptureImageEvent(file))
            }
        }

        init {
            processor.setCheckListener(checkListener)
        }

        fun postEvent(event: ResultDispatcher) {
            // Listener callbacks can arrive off the main thread. Every result is posted to the
            // main looper before it reaches ViewCallback.
            mainHandler.post(CallbackTask(this@LivenessCameraUseCase, event))
        }

        override fun process(frame: Frame) {
            // Frames that arrive while paused are dropped. Processing exceptions are swallowed so
            // the CameraView frame pipeline keeps running.
            if (!frameDeliveryEnabled.get()) return
            try {
                processor.receiveFrames(
                    frame.data,
                    frame.size.width,
                    frame.size.height,
                    frame.rotation,
                    frame.time
                )
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    class ResultEvent(private val code: Int, private val message: String) : ResultDispatcher {
        override fun dispatch(callback: ViewCallback?) {
            callback?.onResult(code, message)
        }
    }

    class FullResultEvent(
        private val code: Int,
        private val detailCode: Int,
        private val message: String,
        private val detail: String
    ) : ResultDispatcher {
        override fun dispatch(callback: ViewCallback?) {
            callback?.onResult(code, detailCode, message, detail)
        }
    }

    class GeneratedUuidEvent(private val uuid: String) : ResultDispatcher {
        override fun dispatch(callback: ViewCallback?) {
            callback?.onGeneratedUUID(uuid)
        }
    }

    class StateEvent(private val state: Int) : ResultDispatcher {
        override fun dispatch(callback: ViewCallback?) {
            callback?.onStateChanged(state)
        }
    }

    class ColorEvent(private val color: Int) : ResultDispatcher {
        override fun dispatch(callback: ViewCallback?) {
            callback?.onColorChange(color)
        }
    }

    class ExtraInfoEvent(
        private val state: Int,
        private val content: String
    ) : ResultDispatcher {
        override fun dispatch(callback: ViewCallback?) {
            callback?.onExtraInfo(state, content)
        }
    }

    class NativeLogEvent(private val log: String) : ResultDispatcher {
        override fun dispatch(callback: ViewCallback?) {
            callback?.onNativeLog(log)
        }
    }

    class DebugFileEvent(
        private val file: File,
        private val fileName: String
    ) : ResultDispatcher {
        override fun dispatch(callback: ViewCallback?) {
            callback?.onDebugFileSaved(Uri.fromFile(file).toString(), fileName)
        }
    }

    class CaptureImageEvent(private val file: File) : ResultDispatcher {
        override fun dispatch(callback: ViewCallback?) {
            callback?.onCaptureImageSaved(Uri.fromFile(file).toString())
        }
    }

    fun setupNativeCamera(cameraView: SafeCameraView, container: FrameLayout): Boolean {
        val forCheck = LivenessProcessor(cameraView.context, true)
        initProcessor = forCheck

        // A non-zero init code ends setup early. initProcessor is already set, so the caller's
        // teardown releases it.
        if (forCheck.processor.initializationResult.code != 0) {
            return false
        }

        // Create NativeCamera and set its error listener.
        val cam = NativeCamera(forCheck.processor, cameraView.context)
        cam.setErrorListener(NativeCameraListener(this))
        camera = cam
        this.cameraView = cameraView

        // Retry the native start when the CameraView reports back.
        val lifecycleListener = object : b() {
            override fun c(options: d) {
                startWhenReady()
            }
        }
        cameraView.r_2.add(lifecycleListener)
        cameraListener = lifecycleListener

        // Hide the CameraView; the native preview is shown in its own TextureView.
        cameraView.visibility = View.GONE

        val texture = TextureView(cameraView.context)
        texture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                startPreview()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                applyAspectTransform(texture)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Stopping the camera and clearing surfaceReady lets the next available surface
                // call startPreview again.
                camera?.stop()
                surfaceReady = false
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                // no-op
            }
        }

        container.addView(texture, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        fitToParent(texture)
        textureView = texture

        // Start now if the CameraView engine is already off, otherwise wait for it.
        startWhenReady()
        return true
    }

    /**
     * Starts the preview at once if the CameraView engine is fully off.
     * Otherwise requests [CameraResumeTask] through [SafeCameraView.closeThen], only once.
     */
    fun startWhenReady() {
        val cv = cameraView ?: return
        val engine = cv.n
        val closed = engine != null &&
            engine.d_3.f == CameraState.OFF && !engine.Q()
        if (closed) {
            startPreview()
        } else if (!openRequested) {
            // Set before the request so later calls, such as the CameraListener callback firing
            // again, do not queue a second CameraResumeTask. teardown clears it.
            openRequested = true
            cv.closeThen(CameraResumeTask(this))
        }
    }

    fun startPreview() {
        // After one failed start no retry happens until teardown and a new setup. Otherwise the
        // error task could be posted on every callback.
        if (startFailed) return
        // surfaceReady set means a preview is already running. This keeps repeated surface, resume
        // and listener callbacks from starting the camera twice.
        if (!shouldOpen || surfaceReady) return
        val cv = cameraView ?: return
        val engine = cv.n
        // The same closed-engine check as startWhenReady. Starting while the CameraView engine
        // still holds the camera or is mid-transition must not happen, so this returns and waits
        // for the listener or resume task.
        if (engine == null || engine.d_3.f != CameraState.OFF || engine.Q()) return
        val cam = camera ?: return
        val texture = textureView ?: return
        if (!texture.isAvailable) return
        val st = texture.surfaceTexture ?: return
        // Fixed buffer size for the preview surface. The real aspect comes from the size that
        // start returns, not from these numbers.
        st.setDefaultBufferSize(640, 480)
        val surface = Surface(st)
        try {
            val (actualW, actualH, ret) = cam.start(surface, frameDeliveryEnabled.get())
            val success = ret == 0
            surfaceReady = success
            if (success) {
                // Stores the short side over the long side, so the ratio is at most 1 whatever the
                // sensor orientation. Example: 640x480 gives 480/640 = 0.75.
                previewAspectRatio = minOf(actualW, actualH).toFloat() / maxOf(actualW, actualH)
                applyAspectTransform(texture)
            } else {
                startFailed = true
                // Posted, not run inline, so the failure handling runs after this start attempt
                // has finished.
                mainHandler.post(CameraSetupTask(this))
            }
        } finally {
            // Releasing the Surface wrapper in finally frees it even when start throws. The
            // SurfaceTexture stays with the TextureView.
            surface.release()
        }
    }

    fun teardown() {
        // Removed through view rather than cameraView, because cameraView may not have been set
        // when setup failed early.
        cameraListener?.let { view?.r_2?.remove(it) }
        cameraListener = null
        cameraView = null
        openRequested = false
        startFailed = false

        camera?.close()
        camera = null
        surfaceReady = false

        initProcessor?.let {
            it.frameBank?.setFrame(null)
            it.processor.release()
        }
        initProcessor = null

        // The listener is detached first so removing the view does not trigger a stop on a camera
        // that is already closed.
        textureView?.surfaceTextureListener = null
        textureView?.let { (it.parent as? FrameLayout)?.removeView(it) }
        textureView = null

        // Restore CameraView visibility so subsequent open() works
        view?.let { it.visibility = View.VISIBLE; fitToParent(it) }
    }

    // endregion

    companion object {
        /** The native camera failed: the preview goes over to the camera view's own frames, as when it fails to start. */
        @JvmStatic
        fun handleNativeCameraError(useCase: LivenessCameraUseCase, code: Int, message: String) {
            useCase.startFailed = true
            useCase.mainHandler.post(CameraSetupTask(useCase))
        }
    }
}
