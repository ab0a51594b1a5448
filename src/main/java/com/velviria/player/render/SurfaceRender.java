package com.velviria.player.render;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.velviria.player.common.MMCAttributes;
import com.velviria.player.common.MMCConfiguration;
import com.velviria.player.common.MMCDefine;
import com.velviria.player.common.MMCRenderSurface;
import com.velviria.player.common.MMCRenderTarget;
import com.velviria.player.common.MMCSize;
import com.velviria.player.config.MMCConfigManager;
import com.velviria.player.egl.WindowSurface;
import com.velviria.player.log.MMCLogDelegate;
import com.velviria.player.opengles.GlUtil;
import com.velviria.player.utils.MMCExceptionUtil;
import com.velviria.player.utils.MMCSPABTestUtilsV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@TargetApi(18)
public class SurfaceRender implements IRender {

    private final String TAG = "SurfaceRender";
    private static final int kMsgSetupGL = 1;
    private static final int kMsgReleaseGL = 2;
    private static final int kMsgAddRenderSurface = 3;
    private static final int kMsgRemoveRenderSurface = 4;
    private static final int kMsgUpdateVideoSize = 5;
    private static final int kMsgOnFrameTexture = 6;
    private static final int kMsgOnFrameYuv = 7;
    private static final int kMsgSetupDupModeSurface = 8;
    private static final int kMsgSwitchDupModeSurface = 9;
    private static final int kMsgVideoChangeResolution = 10;

    private static final Object surfaceObject = new Object();
    private RuntimeException initException;
    private Error initError;

    private boolean mIsFirstRender = false;
    private boolean mIsRenderStop = false;
    private boolean mHasDrawTexture = false;
    private boolean mFirstFrameRendered = false;

    private int drawErrorCount = 0;
    private final Object renderLock = new Object();
    private final Semaphore mRemoveSurfaceSem = new Semaphore(0);

    private HandlerThread mRenderThread;
    private Handler mRenderHandler;
    private OffscreenSurface mOffscreenSurface;

    private MMCDefine.OnOffscreenSurfaceListener mOffscreenSurfaceListener;
    private MMCDefine.OnVideoSizeListener mSizeListener;

    private boolean mIsLive = false;

    private Surface offScreenSurface;

    private final static Object renderTargetsObject = new Object();
    private Map<Object, MMCRenderTarget> mRenderTargets;
    private MMCConfiguration mConfig;
    private OuterRenderer outerRenderer;
    private float mTransAngle = 0.0f;

    private final float[] stMatrix = new float[16];
    private float[] mSrcTransform;
    private float[] mTransform;
    private float[] mDefaultTransform;
    private int mDrawCount = 0;

    private final ArrayList<VideoFrame> videoFrames = new ArrayList<>();
    private YuvHelper yuvHelper;
    private int renderMode = -1;
    public MMCDefine.VideoFrameParams videoFrameParams;
    private boolean isSoftware = false;

    public SurfaceRender() {
        synchronized (renderTargetsObject) {
            mRenderTargets = new HashMap<>();
        }
        mConfig = new MMCConfiguration();
        outerRenderer = new OuterRenderer();
        setupRenderThread();
        enableFeatureToggleOffscreen = MMCSPABTestUtilsV2.getNestBooleanForKey("android_enhancement", "enable_toggle");
    }

    private SurfaceRenderListener mRenderListener = null;

    private boolean toggle = true;
    private boolean enableFeatureToggleOffscreen = false;

    public void setLiveMode(boolean isLive) {
        mIsLive = isLive;
    }

    @NonNull
    private Runnable getRunnable(@NonNull MMCRenderSurface targetSurface) {
        // The toggle value is captured now, so a later flip of toggle cannot change what this
        // queued runnable does.
        final boolean toggleOn = toggle;
        return () -> onRenderToggle(toggleOn, targetSurface);
    }

    public void setRenderListener(SurfaceRenderListener renderListener) {
        this.mRenderListener = renderListener;
    }

    private void setupRenderThread() {
        MMCLogDelegate.i(TAG, "setupRenderThread: " + hashCode());
        mRenderThread = new HandlerThread("SurfaceRender", Process.THREAD_PRIORITY_URGENT_AUDIO);
        mRenderThread.start();
        mRenderThread.setUncaughtExceptionHandler((thread, throwable) -> onRenderThreadUncaught(thread, throwable));
        mRenderHandler = new Handler(mRenderThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case kMsgSetupGL:
                        try {
                            handleSetupGL();
                        } catch (RuntimeException e) {
                            MMCLogDelegate.e(TAG, "Failed to initialize handleSetupGL:", e);
                            initException = e;
                        } catch (Error error) {
                            MMCLogDelegate.e(TAG, "Failed to initialize handleSetupGL:", error);
                            initError = error;
                        } finally {
                            synchronized (surfaceObject) {
                                surfaceObject.notify();
                            }
                        }
                        break;
                    case kMsgOnFrameTexture:
                        handleFrameTexture();
                        break;
                    case kMsgOnFrameYuv:
                        handleFrameYuv((VideoFrame) msg.obj);
                        break;
                    case kMsgAddRenderSurface:
                        handleAddRenderSurface((MMCRenderSurface) msg.obj);
                        break;
                    case kMsgRemoveRenderSurface:
                        handleRemoveRenderSurface((MMCRenderSurface) msg.obj);
                        break;
                    case kMsgVideoChangeResolution:
                        handleVideoChangeResolution((MMCDefine.VideoFrameParams) msg.obj);
                        break;
                    case kMsgReleaseGL:
                        handleRelease();
                        break;
                    case kMsgUpdateVideoSize:
                        handleUpdateVideoSize((MMCConfiguration) msg.obj);
                        break;
                    case kMsgSetupDupModeSurface:
                        handleSetupDupMode();
                        break;
                    case kMsgSwitchDupModeSurface:
                        handleSwitchRenderSurface();
                        break;
                    default:
                        break;
                }
            }
        };

        // Wait until the render thread has finished the GL setup.
        boolean waitForRenderThread = false;
        synchronized (surfaceObject) {
            mRenderHandler.obtainMessage(kMsgSetupGL).sendToTarget();
            // Loops until the render thread publishes the input surface or records a setup
            // failure; the loop guards against spurious wakeups. The setup message is sent while
            // holding surfaceObject, so the render thread's notify cannot fire before this thread
            // is waiting.
            while (offScreenSurface == null && initException == null && initError == null) {
                try {
                    surfaceObject.wait();
                } catch (InterruptedException e) {
                    // The interrupt is remembered and the wait goes on, because returning early
                    // would leave a half-built renderer. The flag is restored once the wait ends.
                    waitForRenderThread = true;
                }
            }
        }
        if (waitForRenderThread) {
            Thread.currentThread().interrupt();
        }
        // A RuntimeException or Error thrown on the render thread during GL setup is rethrown here
        // on the constructing thread, so the constructor fails instead of returning an unusable
        // object.
        if (initException != null) {
            throw initException;
        }
        if (initError != null) {
            throw initError;
        }
    }

    @Override
    public int render() {
        return 0;
    }

    @Override
    public int configure(MMCConfiguration config) {
        return updateConfig(config);
    }

    @Override
    public int destroy() {
        MMCLogDelegate.i(TAG, "destroy: " + this);
        if (mRenderHandler != null) {
            mRenderHandler.sendEmptyMessage(kMsgReleaseGL);
        } else {
            MMCLogDelegate.e(TAG, "releaseRenderThread had been stop");
        }
        return 0;
    }

    @Override
    public int reset() {
        MMCLogDelegate.i(TAG, "reset: " + hashCode());
        // Only flags change here. The next frame that has a target goes through the render-start
        // path again and reports first-frame again.
        mIsFirstRender = false;
        mHasDrawTexture = false;
        mIsRenderStop = true;
        mFirstFrameRendered = false;
        return 0;
    }

    @Override
    public int setOpt(MMCAttributes attr) {
        if (attr == null) {
            MMCLogDelegate.e(TAG, "setOpt attr == null");
            return -102;
        }
        return checkAttributes(attr);
    }

    @Override
    public Object getOpt(String opt) {
        return getOutAttribute(opt);
    }

    public OuterRenderer getOuterRenderer() {
        return outerRenderer;
    }

    public Surface getSurface() {
        return offScreenSurface;
    }

    private void handleSetupGL() {
        MMCLogDelegate.i(TAG, "handleSetupGL: " + hashCode());
        initOffscreenSurface();
        mSrcTransform = new float[]{
                1f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f,
                0f, 0f, 1f, 0f,
                0f, 0f, 0f, 1f
        };
        // The identity matrix is flipped about the X axis and shifted by -1 in Y. This maps
        // texture y to 1-y, turning the image upside down to match GL's bottom-left origin for
        // uploaded YUV textures.
        Matrix.rotateM(mSrcTransform, 0, 180, 1.0F, 0.0F, 0.0F);
        Matrix.translateM(mSrcTransform, 0, 0, -1.0F, 0.0F);
        mTransform = new float[16];
        mDefaultTransform = new float[16];
        System.arraycopy(mSrcTransform, 0, mTransform, 0, 16);
        System.arraycopy(mSrcTransform, 0, mDefaultTransform, 0, 16);
        MMCLogDelegate.i(TAG, "handleSetupGL done: " + hashCode());
    }

    private void handleFrameTexture() {
        if (!mConfig.mEnableRender) {
            return;
        }
        if (mOffscreenSurface == null) {
            return;
        }

        Map<Object, MMCRenderTarget> renderTargets;
        synchronized (renderTargetsObject) {
            renderTargets = mRenderTargets;
        }
        if (renderTargets != null && renderTargets.isEmpty()) {
            mHasDrawTexture = true;
            MMCLogDelegate.i(TAG, "handleFrameTexture renderTargets isEmpty. mHasDrawTexture = true" + " this: " + hashCode());
            return;
        }

        renderStartIfNeed();

        handleFrameAvailableTexture(mOffscreenSurface.mCurrentTextureId, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        mDrawCount++;
    }

    private void handleFrameYuv(VideoFrame frame) {
        isSoftware = true;
        if (!mConfig.mEnableRender) {
            return;
        }
        if (mOffscreenSurface == null) {
            return;
        }
        if (null == frame) {
            return;
        }
        // The first YUV frame sets the video size and creates the helper. Later size changes go
        // through handleUpdateVideoSize.
        if (null == yuvHelper) {
            MMCConfiguration config = new MMCConfiguration();
            config.mVideoWidth = frame.getBuffer().getWidth();
            config.mVideoHeight = frame.getBuffer().getHeight();
            updateConfig(config);

            yuvHelper = new YuvHelper(mOffscreenSurface, mConfig.mVideoWidth, mConfig.mVideoHeight);
        } else if (frame.getBuffer().getWidth() > 0 && frame.getBuffer().getHeight() > 0
                && (frame.getBuffer().getWidth() != mConfig.mVideoWidth
                || frame.getBuffer().getHeight() != mConfig.mVideoHeight)) {
            MMCConfiguration config = new MMCConfiguration();
            config.mVideoWidth = frame.getBuffer().getWidth();
            config.mVideoHeight = frame.getBuffer().getHeight();
            handleUpdateVideoSize(config);
        }

        Map<Object, MMCRenderTarget> renderTargets;
        synchronized (renderTargetsObject) {
            renderTargets = mRenderTargets;
        }
        // With no target, YUV frames are buffered so the newest one can be drawn once a surface is
        // attached. Only the newest frame is kept while no target is attached.
        if (renderTargets != null && renderTargets.isEmpty()) {
            mHasDrawTexture = true;
            videoFrames.clear();
            videoFrames.add(frame);
            MMCLogDelegate.i(TAG, "handleFrameYuv: videoFrames size = " + videoFrames.size() + " this: " + hashCode());
            return;
        }

        renderStartIfNeed();

        // Frames with a non-negative pts use the V2 path, which skips the first-frame callback and
        // the draw-error counting.
        if (frame.getPts() >= 0) {
            handleFrameAvailableTextureV2(yuvHelper.yuv2Texture(frame), GLES20.GL_TEXTURE_2D, frame.getPts());
        } else {
            handleFrameAvailableTexture(yuvHelper.yuv2Texture(frame), GLES20.GL_TEXTURE_2D);
        }

        mDrawCount++;
    }

    private void handleFrameAvailableTexture(int srcTextureId, int target) {
        if (target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
            // The SurfaceTexture matrix is copied in only when it changed, which avoids
            // recomputing every viewport on each frame. mTransform is reset from the source before
            // updateDisplayRegions applies rotation on top of it.
            if (!Arrays.equals(mSrcTransform, stMatrix)) {
                System.arraycopy(stMatrix, 0, mSrcTransform, 0, 16);
                System.arraycopy(mSrcTransform, 0, mTransform, 0, 16);

                updateDisplayRegions();
            }
        } else {
            // Textures made from YUV use the default flip matrix set up in handleSetupGL, not the
            // SurfaceTexture matrix.
            if (!Arrays.equals(mSrcTransform, mDefaultTransform)) {
                System.arraycopy(mDefaultTransform, 0, mSrcTransform, 0, 16);
                System.arraycopy(mSrcTransform, 0, mTransform, 0, 16);

                updateDisplayRegions();
            }
        }

        synchronized (renderTargetsObject) {
            for (MMCRenderTarget target1 : mRenderTargets.values()) {
                if (target1.mPause) {
                    continue;
                }
                drawRenderTarget(target1, srcTextureId, target);
            }
        }
    }

    private void handleFrameAvailableTextureV2(int srcTextureId, int target, long pts) {
        if (target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
            if (!Arrays.equals(mSrcTransform, stMatrix)) {
                System.arraycopy(stMatrix, 0, mSrcTransform, 0, 16);
                System.arraycopy(mSrcTransform, 0, mTransform, 0, 16);

                updateDisplayRegions();
            }
        } else {
            if (!Arrays.equals(mSrcTransform, mDefaultTransform)) {
                System.arraycopy(mDefaultTransform, 0, mSrcTransform, 0, 16);
                System.arraycopy(mSrcTransform, 0, mTransform, 0, 16);

                updateDisplayRegions();
            }
        }

        synchronized (renderTargetsObject) {
            for (MMCRenderTarget target1 : mRenderTargets.values()) {
                if (target1.mPause) {
                    continue;
                }
                drawRenderTargetV2(target1, srcTextureId, target, pts);
            }
        }
    }

    private void renderStartIfNeed() {
        Map<Object, MMCRenderTarget> renderTargets;
        synchronized (renderTargetsObject) {
            renderTargets = mRenderTargets;
        }
        // Runs only on the first render or after a stop (reset or checkRenderStop); otherwise it
        // returns at once.
        if (!(!mIsFirstRender || mIsRenderStop)) {
            return;
        }
        if (renderTargets == null || renderTargets.isEmpty()) {
            return;
        }
        MMCLogDelegate.i(TAG, "onRenderStart: " + hashCode());
        if (mSizeListener != null) {
            mSizeListener.onVideoSizeChanged(mConfig.mVideoWidth, mConfig.mVideoHeight);
        }
        mIsFirstRender = true;
        mIsRenderStop = false;

        mHasDrawTexture = true;
    }

    private int checkAttributes(MMCAttributes attr) {
        Iterator<String> iterator = attr.keys().iterator();
        while (iterator.hasNext()) {
            String opt = iterator.next();
            Objects.requireNonNull(opt);
            switch (opt) {
                case "attr_obj_addRenderSurface": {
                    if (mRenderHandler != null) {
                        MMCRenderSurface obj = (MMCRenderSurface) attr.getObject(opt);
                        if (mRenderHandler != null && obj != null) {
                            Message msg = mRenderHandler.obtainMessage(kMsgAddRenderSurface, obj);
                            mRenderHandler.sendMessage(msg);

                            // Sending the last known resolution after the add gives the new target
                            // a nonzero frame size. Without it, drawRenderTarget only clears the
                            // target and returns.
                            MMCDefine.VideoFrameParams params = videoFrameParams;
                            if (params != null) {
                                Message msg2 = mRenderHandler.obtainMessage(kMsgVideoChangeResolution, params);
                                mRenderHandler.sendMessage(msg2);
                            }
                        }
                    }
                    break;
                }
                case "attr_obj_removeRenderSurface": {
                    // obj is dereferenced without a null check, so callers must pass a non-null
                    // surface.
                    MMCRenderSurface obj = (MMCRenderSurface) attr.getObject(opt);
                    MMCLogDelegate.i(TAG, "removeRenderSurface enter permit:" + mRemoveSurfaceSem.availablePermits() + " suf:" + obj);
                    MMCRenderTarget renderTarget = null;
                    synchronized (renderTargetsObject) {
                        renderTarget = mRenderTargets.get(obj.mSurface);
                    }
                    // Pausing the target here, on the caller thread, makes the render loops skip
                    // it right away, before the removal message is handled.
                    if (renderTarget != null) {
                        renderTarget.mPause = true;
                    }

                    if (mRenderHandler != null) {
                        mRenderHandler.sendMessage(
                                mRenderHandler.obtainMessage(kMsgRemoveRenderSurface, obj));
                        try {
                            // Blocks up to 2 seconds until the render thread releases the window
                            // surface, so the caller can destroy its Surface after this returns.
                            // On timeout it just continues. A permit left over from
                            // releaseOffscreenSurface or a late removal can let a later call
                            // return early.
                            mRemoveSurfaceSem.tryAcquire(2, TimeUnit.SECONDS);
                        } catch (InterruptedException tr) {
                            MMCLogDelegate.e(TAG, MMCExceptionUtil.getExceptionString(tr));
                        }
                    }

                    MMCLogDelegate.i(TAG, "removeRenderSurface leave permit:" + mRemoveSurfaceSem.availablePermits() + " suf:" + obj);
                    break;
                }
                case "attr_obj_videoChangeResolution": {
                    if (mRenderHandler != null) {
                        MMCDefine.VideoFrameParams params = (MMCDefine.VideoFrameParams) attr.getObject(opt);
                        // The parameters are kept even when null, so a later addRenderSurface
                        // resends the latest value.
                        videoFrameParams = params;

                        if (null != params) {
                            Message msg = mRenderHandler.obtainMessage(kMsgVideoChangeResolution, params);
                            mRenderHandler.sendMessage(msg);
                        }
                    }

                    break;
                }
                case "attr_obj_setOffScreenListener": {
                    MMCDefine.OnOffscreenSurfaceListener obj = (MMCDefine.OnOffscreenSurfaceListener) attr.getObject(opt);
                    if (obj != null) {
                        mOffscreenSurfaceListener = obj;
                    }
                    break;
                }
                case "attr_obj_setVideoSizeListener": {
                    MMCDefine.OnVideoSizeListener obj = (MMCDefine.OnVideoSizeListener) attr.getObject(opt);
                    if (obj != null) {
                        mSizeListener = obj;
                    }
                    break;
                }
                case "attr_float_rotateAngle": {
                    mTransAngle = attr.getFloat(opt);
                    updateDisplayRegions();
                    MMCLogDelegate.i(TAG, "setRotate:" + mTransAngle);
                    break;
                }
                case "attr_uint32_setScaleMode": {
                    renderMode = attr.getInt(opt);
                    updateDisplayRegions();
                    MMCLogDelegate.i(TAG, "setRenderMode:" + renderMode + " this:" + hashCode());
                    break;
                }
                case "attr_uint32_switchDupSurface": {
                    MMCLogDelegate.i(TAG, "switchDupModeSurface");
                    if (mRenderHandler != null) {
                        mRenderHandler.sendEmptyMessage(kMsgSwitchDupModeSurface);
                    }
                    break;
                }
                default: {
                }
                break;
            }
        }
        return 0;
    }

    private Object getOutAttribute(String opt) {
        Objects.requireNonNull(opt);
        switch (opt) {
            // Reports a stall exactly once: if nothing was drawn since the counter was last
            // cleared, the renderer is marked stopped and 1 is returned. Repeated polls return 0
            // until a render restarts.
            case "attr_uint32_checkRenderStop":
                if (mDrawCount == 0 && !mIsRenderStop) {
                    mIsRenderStop = true;
                    return 1;
                }
                return 0;
            case "attr_uint32_getRenderTarget":
                synchronized (renderTargetsObject) {
                    if (mRenderTargets != null) {
                        return mRenderTargets.size();
                    }
                }
                break;
            case "attr_str_getStatistics": {
                int targetSize = 0;

                String mOffscreenSurfaceStatistics = "";
                if (mOffscreenSurface != null) {
                    mOffscreenSurfaceStatistics += " cur:" + mOffscreenSurface.getCurrentTextureId() +
                            " ori:" + mOffscreenSurface.mInputTextureId +
                            " isDup:" + mOffscreenSurface.isDupModeSurface();
                }

                synchronized (renderTargetsObject) {
                    targetSize = mRenderTargets.size();
                }

                String info = " drawCount:" + mDrawCount +
                        " target:" + targetSize +
                        mOffscreenSurfaceStatistics;

                // Reading the statistics clears the draw counter, so drawCount covers the span
                // since the previous read. This also affects checkRenderStop.
                mDrawCount = 0;
                return info;
            }
        }
        return null;
    }

    /**
     * Runs on the render thread. Only one target is kept: any existing targets are cleared before
     * the new one is put. The old window surface for the same key is released after the context is
     * unbound, so it is not current when destroyed.
     */
    private void handleAddRenderSurface(MMCRenderSurface targetSurface) {
        if (toggle) {
            try {
                mOffscreenSurface.mEglCore.makeNothingCurrent();

                MMCRenderTarget oldRenderTarget;
                synchronized (renderTargetsObject) {
                    oldRenderTarget = mRenderTargets.remove(targetSurface.mSurface);
                }
                if (oldRenderTarget != null) {
                    MMCLogDelegate.i(TAG, "handleAddRenderSurface remove:" + oldRenderTarget.mOutputSurface);
                    oldRenderTarget.mWindowSurface.release();
                }

                MMCRenderTarget renderTarget = new MMCRenderTarget();
                // An invalid Surface is rejected before any EGL surface is created. By then the
                // old target has already been removed, so the map may stay empty.
                if (targetSurface.mSurface instanceof Surface) {
                    if (!((Surface) targetSurface.mSurface).isValid()) {
                        MMCLogDelegate.e(TAG, "handleAddRenderSurface surface error: invalid surface");
                        return;
                    }
                    renderTarget.mWindowSurface = new WindowSurface(mOffscreenSurface.mEglCore, (Surface) targetSurface.mSurface, false);
                } else if (targetSurface.mSurface instanceof SurfaceTexture) {
                    renderTarget.mWindowSurface = new WindowSurface(mOffscreenSurface.mEglCore, (SurfaceTexture) targetSurface.mSurface);
                } else {
                    MMCLogDelegate.e(TAG, "handleAddRenderSurface surface error:" + renderTarget.mOutputSurface);
                    return;
                }

                renderTarget.mOutputSurface = targetSurface;
                renderTarget.mOutputSurface.mParentWidth = renderTarget.mWindowSurface.getWidth();
                renderTarget.mOutputSurface.mParentHeight = renderTarget.mWindowSurface.getHeight();
                renderTarget.mPause = false;

                // The viewport is computed before the target is published, so the first draw uses
                // correct bounds.
                updateDisplayRegion(renderTarget);
                synchronized (renderTargetsObject) {
                    mRenderTargets.clear();
                    mRenderTargets.put(targetSurface.mSurface, renderTarget);
                }

                MMCLogDelegate.i(TAG, "handleAddRenderSurface: surface width = " + renderTarget.mOutputSurface.mParentWidth + " surface height = " + renderTarget.mOutputSurface.mParentHeight + " this: " + hashCode());

                renderTarget.mWindowSurface.makeCurrent();

                synchronized (renderLock) {
                    mOffscreenSurface.setIsRenderAvailed(true);
                }

                // Frames that arrived with no target are redrawn here so the new surface does not
                // stay blank. Only the newest buffered YUV frame is drawn and the rest are
                // dropped. On the hardware path the last external texture is redrawn.
                if (mHasDrawTexture) {
                    if (videoFrames.size() > 0) {
                        handleFrameAvailableTexture(
                                yuvHelper.yuv2Texture(videoFrames.get(videoFrames.size() - 1)),
                                GLES20.GL_TEXTURE_2D);
                        videoFrames.clear();
                        MMCLogDelegate.i(TAG, "handleAddRenderSurface: software draw one frame this: " + hashCode());
                    } else if (!isSoftware) {
                        handleFrameAvailableTexture(mOffscreenSurface.getCurrentTextureId(),
                            GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                        MMCLogDelegate.i(TAG, "handleAddRenderSurface: hardware draw first frame this: " + hashCode());
                    }
                }
                mIsFirstRender = false;

                MMCLogDelegate.i(TAG, "handleAddRenderSurface mHasDrawTexture = " + mHasDrawTexture + " this: " + hashCode());
            } catch (Exception e) {
                synchronized (renderLock) {
                    // onDrawError fires only after more than 31 failures. The counter is never
                    // lowered here, so every later failure fires it again.
                    if (drawErrorCount++ > 30) {
                        if (null != mRenderListener) {
                            mRenderListener.onDrawError();
                        }
                    }
                }

                MMCLogDelegate.e(TAG, "handleAddRenderSurface exception:" + e.getMessage() + " this: " + hashCode());
                MMCLogDelegate.e(TAG, MMCExceptionUtil.getExceptionString(e));
            }
        } else {
            return;
        }
    }

    /**
     * Rendering is marked unavailable before the surface is destroyed. The offscreen EGL surface
     * is made current so the window surface being released is not current. The semaphore is always
     * released, even when no target matched, so the waiting caller can wake.
     */
    private void handleRemoveRenderSurface(MMCRenderSurface targetSurface) {
        synchronized (renderLock) {
            mOffscreenSurface.setIsRenderAvailed(false);
        }

        MMCRenderTarget renderTarget = null;
        synchronized (renderTargetsObject) {
            renderTarget = mRenderTargets.remove(targetSurface.mSurface);
        }
        MMCLogDelegate.i(TAG, "handleRemoveRenderSurface renderTarget:" + renderTarget);

        if (renderTarget != null) {
            mOffscreenSurface.mEglCore.makeCurrent(mOffscreenSurface.mEglOffscreenSurface);
            MMCLogDelegate.i(TAG, "handleRemoveRenderSurface , mOffscreenSurface:" + mOffscreenSurface);
            renderTarget.mWindowSurface.release();
        }
        mRemoveSurfaceSem.release();
        MMCLogDelegate.i(TAG, " handleRemoveRenderSurface permit:" + mRemoveSurfaceSem.availablePermits() + " srf:" + targetSurface + " this:" + hashCode());
    }

    private void handleUpdateVideoSize(MMCConfiguration config) {
        MMCLogDelegate.i(TAG, "handleUpdateVideoSize:" + config + ", old:" + mConfig);
        mConfig.changeVideoSize(config.mVideoWidth, config.mVideoHeight);
        updateDisplayRegions();
        updateOffscreenSurfaceConfig(mConfig);

        if (yuvHelper != null) {
            yuvHelper.release();
        }

        yuvHelper = new YuvHelper(mOffscreenSurface, mConfig.mVideoWidth, mConfig.mVideoHeight);
    }

    private void handleVideoChangeResolution(MMCDefine.VideoFrameParams params) {
        int width = params.mWidth;
        int height = params.mHeight;
        mIsLive = params.mIsLive;
        MMCLogDelegate.i(TAG, "handleVideoChangeResolution w:" + width + " ,h:" + height + " ,isLive:" + mIsLive);
        synchronized (renderTargetsObject) {
            for (MMCRenderTarget target : mRenderTargets.values()) {
                target.mFrameWidth = width;
                target.mFrameHeight = height;
            }
        }
    }

    private void handleSetupDupMode() {
        MMCLogDelegate.i(TAG, "handleSetupDupMode");
        if (null == mOffscreenSurface) {
            return;
        }
        mOffscreenSurface.setupDupModeSurface();
        try {
            mOffscreenSurface.mDupSurfaceTexture.setOnFrameAvailableListener(surfaceTexture -> {
                try {
                    if (surfaceTexture == mOffscreenSurface.mDupSurfaceTexture) {
                        surfaceTexture.updateTexImage();
                    } else {
                        MMCLogDelegate.i(TAG, "onFrameAvailable surfaceTexture has changed");
                    }
                } catch (Exception e) {
                    MMCLogDelegate.i(TAG, "onFrameAvailable exception = " + e.getMessage());
                    MMCLogDelegate.i(TAG, MMCExceptionUtil.getExceptionString(e));
                }
            });

            if (mOffscreenSurfaceListener != null) {
                mOffscreenSurfaceListener.onDupModeOffSurfaceCreated(mOffscreenSurface.getDupModeSurface());
            }
        } catch (Throwable ex) {
            MMCLogDelegate.e(TAG, "handleSetupDupMode exception:" + ex.getMessage());
            MMCLogDelegate.e(TAG, MMCExceptionUtil.getExceptionString((Exception) ex));
        }
    }

    private void handleSwitchRenderSurface() {
        MMCLogDelegate.i(TAG, "handleSwitchRenderSurface");
        try {
            if (null == mOffscreenSurface) {
                return;
            }
            mOffscreenSurface.switchRenderSurface();
        } catch (Throwable ex) {
            MMCLogDelegate.e(TAG, "handleSwitchRenderSurface exception:" + ex.getMessage());
            MMCLogDelegate.e(TAG, MMCExceptionUtil.getExceptionString((Exception) ex));
        }
    }

    private void updateDisplayRegions() {
        synchronized (renderTargetsObject) {
            for (MMCRenderTarget target : mRenderTargets.values()) {
                if (!target.mPause) {
                    updateDisplayRegion(target);
                }
            }
        }
    }

    private void updateDisplayRegion(MMCRenderTarget target) {
        MMCRenderSurface surface = target.mOutputSurface;
        // mOrientationType is 2 for forced landscape and 1 for forced portrait. Without a rotation
        // angle and without a forced orientation conflict, the video is just fitted. Otherwise the
        // transform is rebuilt as a rotation about the texture centre (0.5, 0.5).
        boolean renderLandscape = surface.mOrientationType == 2;
        boolean renderPortrai = surface.mOrientationType == 1;
        boolean videoOrientitionLandscape = mConfig.mVideoWidth >= mConfig.mVideoHeight;
        boolean renderOrientitionLandscape = surface.mParentWidth >= surface.mParentHeight;
        boolean mIsOrientationChanged = videoOrientitionLandscape != renderOrientitionLandscape;
        boolean justRotate = false;
        MMCSize outSize = null;
        // Any nonzero angle, with a 0.001 tolerance, forces scale mode 0 and stores the angle
        // truncated to int. An explicit renderMode set later still overrides the scale mode.
        if (Math.abs(mTransAngle - 0.0f) > 0.001f) {
            justRotate = true;
            surface.mScaleMode = 0;
            surface.mRotateAngle = (int) mTransAngle;
        }
        if (renderMode >= 0) {
            target.mOutputSurface.mScaleMode = renderMode;
        }
        int viewport_x = 0;
        int viewport_y = 0;
        int viewport_width = 0;
        int viewport_height = 0;
        if (!justRotate && !renderLandscape && (!renderPortrai || !mIsOrientationChanged)) {
            System.arraycopy(mSrcTransform, 0, mTransform, 0, 16);
            outSize = MMCSize.CalcFitSize(
                    mConfig.mVideoWidth, mConfig.mVideoHeight,
                    surface.mParentWidth, surface.mParentHeight,
                    surface.mScaleMode);
            viewport_x = outSize.x;
            viewport_y = outSize.y;
            viewport_width = (int) (outSize.width);
            viewport_height = (int) (outSize.height);
        } else if (surface.mRotateAngle == 0 || surface.mRotateAngle == 180) {
            outSize = MMCSize.CalcFitSize(
                    mConfig.mVideoWidth, mConfig.mVideoHeight,
                    surface.mParentWidth, surface.mParentHeight,
                    surface.mScaleMode);
            viewport_x = outSize.x;
            viewport_y = outSize.y;
            viewport_width = (int) (outSize.width);
            viewport_height = (int) (outSize.height);
            Matrix.translateM(mTransform, 0, mSrcTransform, 0, 0.5f, 0.5f, 0.0f);
            Matrix.rotateM(mTransform, 0, target.mOutputSurface.mRotateAngle, 0.0f, 0.0f, 1.0f);
            Matrix.translateM(mTransform, 0, -0.5f, -0.5f, 0.0f);
        } else {
            // For 90 or 270 degrees, width and height are swapped before fitting, because the
            // rotated picture is as wide as the video is tall.
            outSize = MMCSize.CalcFitSize(
                    mConfig.mVideoHeight, mConfig.mVideoWidth,
                    surface.mParentWidth, surface.mParentHeight,
                    surface.mScaleMode);

            viewport_x = outSize.x;
            viewport_y = outSize.y;
            viewport_width = (int) (outSize.width);
            viewport_height = (int) (outSize.height);
            Matrix.translateM(mTransform, 0, mSrcTransform, 0, 0.5f, 0.5f, 0.0f);
            Matrix.rotateM(mTransform, 0, target.mOutputSurface.mRotateAngle, 0.0f, 0.0f, 1.0f);
            Matrix.translateM(mTransform, 0, -0.5f, -0.5f, 0.0f);
        }


        target.mViewX = viewport_x;
        target.mViewY = viewport_y;
        target.mViewWidth = viewport_width;
        target.mViewHeight = viewport_height;

        MMCLogDelegate.i(TAG, "viewport x = " + viewport_x +
                " y = " + viewport_y +
                " w = " + viewport_width +
                " h = " + viewport_height +
                " ,ScaleMode = " + target.mOutputSurface.mScaleMode +
                " this:" + hashCode());

    }

    private int updateConfig(MMCConfiguration config) {
        MMCLogDelegate.i(TAG, "updateConfig " + mConfig + " to " + config + " this: " + hashCode());
        // Sizes of zero or less are ignored, and so is an unchanged size. Dup mode is only ever
        // requested when going from off to on.
        if (config.mVideoWidth > 0 && config.mVideoHeight > 0 && !mConfig.equalSize(config)) {
            mConfig.changeVideoSize(config.mVideoWidth, config.mVideoHeight);
            updateDisplayRegions();
            updateOffscreenSurfaceConfig(mConfig);
        }
        if (config.mEnableDupMode && !mConfig.mEnableDupMode) {
            MMCLogDelegate.i(TAG, "enableDuoModeOffScreenSurface");
            if (mRenderHandler != null) {
                mRenderHandler.sendEmptyMessage(kMsgSetupDupModeSurface);
            }
        }
        return 0;
    }

    private void drawRenderTarget(MMCRenderTarget target, int texture, int target2) {
        if (target == null) {
            MMCLogDelegate.i(TAG, "drawRenderTarget target == null " + hashCode());
            return;
        }

        try {
            target.mWindowSurface.makeCurrent();

            float[] gl_transform = mTransform;

            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glViewport(target.mViewX, target.mViewY, target.mViewWidth, target.mViewHeight);

            // With no frame size known, the surface is cleared to black but nothing is drawn or
            // swapped.
            if (target.mFrameWidth == 0 || target.mFrameHeight == 0) {
                return;
            }

            mOffscreenSurface.drawTexture(texture, target2, gl_transform, target);

            target.mWindowSurface.swapBuffers();

            // Only the first successful swap after creation or reset reports first-frame, with a
            // millisecond timestamp from nanoTime.
            if (!mFirstFrameRendered && null != mRenderListener) {
                mRenderListener.onFirstFrameRendered(System.nanoTime() / 1000000L, mOffscreenSurface.mEnhancementType);
                mFirstFrameRendered = true;
            }

        } catch (Exception e) {
            synchronized (renderLock) {
                if (drawErrorCount++ > 30) {
                    if (null != mRenderListener) {
                        mRenderListener.onDrawError();
                    }
                }
            }

            MMCLogDelegate.e(TAG, "drawRenderTarget exception:" + e.getMessage() + " " + hashCode());
            MMCLogDelegate.e(TAG, MMCExceptionUtil.getExceptionString(e));
        }

    }

    private void drawRenderTargetV2(MMCRenderTarget target, int texture, int target2, long pts) {
        if (target == null) {
            MMCLogDelegate.i(TAG, "drawRenderTarget target == null " + hashCode());
            return;
        }

        try {
            target.mWindowSurface.makeCurrent();

            float[] gl_transform = mTransform;

            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glViewport(target.mViewX, target.mViewY, target.mViewWidth, target.mViewHeight);

            if (target.mFrameWidth == 0 || target.mFrameHeight == 0) {
                return;
            }

            mOffscreenSurface.drawTexture(texture, target2, gl_transform, target);

            target.mWindowSurface.swapBuffers();

        } catch (Exception e) {
            MMCLogDelegate.e(TAG, "drawRenderTarget exception:" + e.getMessage() + " " + hashCode());
            MMCLogDelegate.e(TAG, MMCExceptionUtil.getExceptionString(e));
        }

    }

    private void initOffscreenSurface() {
        MMCLogDelegate.i(TAG, " initOffscreenSurface: " + hashCode());
        drawErrorCount = 0;
        try {
            mOffscreenSurface = new OffscreenSurface();

            offScreenSurface = mOffscreenSurface.getInputSurface();

            GlUtil.checkGlError(" initOffscreenSurface ");

            // Runs on the thread that owns the SurfaceTexture callback. The texture is latched and
            // its matrix is stored in stMatrix before the render thread is signalled. The callback
            // is ignored if the input texture has since been replaced.
            mOffscreenSurface.mInputSurfaceTexture.setOnFrameAvailableListener(surfaceTexture -> {
                try {
                    if (surfaceTexture == mOffscreenSurface.mInputSurfaceTexture) {
                        mOffscreenSurface.mEglCore.makeCurrent(mOffscreenSurface.mEglOffscreenSurface);
                        boolean isSuccess = mOffscreenSurface.prepareRender();

                        surfaceTexture.updateTexImage();
                        surfaceTexture.getTransformMatrix(stMatrix);

                        // No draw message is sent if prepareRender failed, so that frame is
                        // consumed without being drawn.
                        if (mRenderHandler != null && isSuccess) {
                            mRenderHandler.sendMessage(
                                    mRenderHandler.obtainMessage(kMsgOnFrameTexture));
                        }

                    } else {
                        MMCLogDelegate.i(TAG, " onFrameAvailable surfaceTexture has changed");
                    }
                } catch (Exception e) {
                    synchronized (renderLock) {
                        if (mRenderListener != null) {
                            mRenderListener.onDrawError();
                        }
                    }
                    MMCLogDelegate.i(TAG, " onFrameAvailable exception = " + e.getMessage());
                    MMCLogDelegate.i(TAG, MMCExceptionUtil.getExceptionString(e));
                }
            });

            if (mOffscreenSurfaceListener != null) {

                mOffscreenSurfaceListener.onOffscreenSurfaceCreated(mOffscreenSurface.getInputSurface());
            }
        } catch (Throwable ex) {
            synchronized (renderLock) {
                if (mRenderListener != null) {
                    mRenderListener.onDrawError();
                }
            }
            MMCLogDelegate.e(TAG, "initOffscreenSurface exception:" + ex.getMessage());
            MMCLogDelegate.e(TAG, MMCExceptionUtil.getExceptionString((Exception) ex));
            if (offScreenSurface == null) {
                throw new RuntimeException(ex);
            }
        }

        outerRenderer.setOnFrameListener(frame -> {
            if (frame != null) {
                if (mRenderHandler != null) {
                    Message msg = mRenderHandler.obtainMessage(kMsgOnFrameYuv, frame);
                    mRenderHandler.sendMessage(msg);
                }
            }
        });
    }

    private void releaseOffscreenSurface() {
        mOffscreenSurface.release();
        // The extra permit unblocks a remove call that may still be waiting during release.
        mRemoveSurfaceSem.release();
        MMCLogDelegate.i(TAG, "releaseOffscreenSurface permit:" + mRemoveSurfaceSem.availablePermits());
    }

    /**
     * Returns the key of the single target cast to Surface. A target keyed by a SurfaceTexture
     * makes the cast throw, which is reported as a draw error and gives null.
     */
    public Surface getTargetSurface() {
        synchronized (renderTargetsObject) {
            try {
                if (mRenderTargets != null && !mRenderTargets.isEmpty() && mRenderTargets.entrySet().iterator().hasNext()) {
                    return (Surface) mRenderTargets.entrySet().iterator().next().getKey();
                }
            } catch (Throwable e) {
                synchronized (renderLock) {
                    if (mRenderListener != null) {
                        mRenderListener.onDrawError();
                    }
                }
                MMCLogDelegate.e(TAG, " getTargetSurface Throwable = " + e.getMessage());
            }
            return null;
        }
    }

    /**
     * Runs on the render thread. All window surfaces are released before the offscreen surface and
     * its EGL core. Queued messages are dropped, and quitSafely lets the current message finish.
     * After this the handler is null, so later setOpt calls are mostly skipped.
     */
    private void handleRelease() {
        MMCLogDelegate.i(TAG, "handleRelease: " + hashCode());

        synchronized (renderTargetsObject) {
            for (MMCRenderTarget target : mRenderTargets.values()) {
                if (target.mWindowSurface != null) {
                    target.mWindowSurface.release();
                }
            }

            mRenderTargets.clear();
        }

        releaseOffscreenSurface();
        mRenderHandler.removeCallbacksAndMessages(null);
        mRenderThread.quitSafely();
        mRenderThread = null;
        mRenderHandler = null;

        if (null != yuvHelper) {
            yuvHelper.release();
            yuvHelper = null;
        }

        mOffscreenSurfaceListener = null;
        mSizeListener = null;

        mIsRenderStop = true;
        mHasDrawTexture = false;
        offScreenSurface = null;
        MMCLogDelegate.i(TAG, "handleRelease done: " + hashCode());
    }

    /**
     * Returns a pixel count (width*height, e.g. 1920*1080 = 2073600 for "1080p"), or -1 for an
     * unknown label. Matching ignores case.
     */
    private static long convertToResolution(@NonNull String resolution) {
        long res = 0;

        switch (resolution.toLowerCase()) {
            case "720p":
                res = 921600L;
                break;
            case "480p":
                res = 410880L;
                break;
            case "540p":
                res = 522240L;
                break;
            case "1080p":
                res = 2073600L;
                break;
            default:
                res = -1;
        }
        return res;
    }

    public void toggleOffscreenSurfaceIfNeed(int rawVideoWidth, int rawVideoHeight, @NonNull MMCRenderSurface targetSurface, Handler renderToggleHandler) {
        if (!enableFeatureToggleOffscreen || mRenderListener == null) {
            return;
        }
        // The frame area is compared with a pixel count, e.g. 1280x720 = 921600 against the "720p"
        // threshold; since the test is strict, a 720p stream counts as not below it. The product
        // is computed in long to avoid int overflow. An unknown threshold string maps to -1, so
        // toggleOn is then always false.
        boolean toggleOn = ((long) rawVideoWidth * rawVideoHeight) < convertToResolution(MMCSPABTestUtilsV2.getResolutionThresholdOrDefault("720p"));
        // Acts only when the toggle state actually changes, so repeated calls with the same size
        // do nothing.
        if (toggleOn == toggle) {
            return;
        }
        toggle = toggleOn;

        MMCLogDelegate.i(TAG, "toggleOffscreenSurfaceIfNeed need toggle:" + (toggle ? "toggle on offscreen" : "toggle off offscreen"));

        final Runnable runnable = getRunnable(targetSurface);
        if (renderToggleHandler != null) {
            // postAtFrontOfQueue lets the toggle run ahead of any messages already queued on that
            // handler.
            renderToggleHandler.postAtFrontOfQueue(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The order differs by direction. Turning on notifies the listener first and then attaches the
     * target. Turning off reads the current target surface before removal detaches it, so the
     * listener still receives that surface.
     */
    private void onRenderToggle(boolean toggleOn, MMCRenderSurface targetSurface) {
        if (toggleOn) {
            mRenderListener.onRenderToggled(true, getSurface());
            if (targetSurface.mSurface != null) {
                setOpt(new MMCAttributes().setObject("attr_obj_addRenderSurface", targetSurface));
            }
        } else {
            Surface targetViewSurface = getTargetSurface();
            if (targetSurface.mSurface != null) {
                setOpt(new MMCAttributes().setObject("attr_obj_removeRenderSurface", targetSurface));
            }
            mRenderListener.onRenderToggled(false, targetViewSurface);
        }
    }

    private void onRenderThreadUncaught(Thread t, Throwable e) {
        MMCLogDelegate.i(TAG, "render thread uncaughtException");
        MMCLogDelegate.i(TAG, MMCExceptionUtil.getExceptionString((Exception) e));
    }

    private void updateOffscreenSurfaceConfig(MMCConfiguration config) {
        if (null != config && null != mOffscreenSurface) {
            // The offscreen surface is reconfigured only when either enhancement flag is on.
            if (!MMCSPABTestUtilsV2.getNestBooleanForKey("android_enhancement", "enable_enhancement")
                    && !MMCConfigManager.getNestBooleanForKey("android_enhancement", "enable_enhancement")) {
                return;
            }

            mOffscreenSurface.updateConfig(config);
        }
    }
}
