package com.dalveren.sz.yasea.encode;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.velviria.player.egl.EglCore;
import com.velviria.player.egl.WindowSurface;
import com.velviria.player.opengles.GlDrawFrameRect;
import com.velviria.player.opengles.GlProgram;
import com.velviria.player.opengles.GlUtil;
import com.dalveren.app.apm.ApmMonitor;
import com.dalveren.app.asm.fix.androidx.ThreadFixer;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceUtil;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sz.yasea.contract.EncoderExtendConfig;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZAVStream;
import com.dalveren.sz.yasea.contract.SSZEncoder;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Feeds frames drawn from an OpenGL texture into a VideoEncoderCore on a dedicated looper thread.
 * Public methods run on the caller's thread and only post messages. All EGL, GL and codec work
 * happens in the handle* methods on the encoder thread.
 */
public class TextureMovieEncoder implements Runnable, SSZEncoder {
    private static final String TAG = "TextureMovieEncoder";

    private static final int MSG_START_RECORDING = 0;
    private static final int MSG_STOP_RECORDING = 1;
    private static final int MSG_FRAME_AVAILABLE = 2;
    private static final int MSG_SET_TEXTURE_ID = 3;
    private static final int MSG_UPDATE_SHARED_CONTEXT = 4;
    private static final int MSG_QUIT = 5;
    private static final int MSG_SET_PARAMETERS = 6;
    private static final int MSG_BIT_MAP_FRAME_AVAILABLE = 7;

    public static IAFz3z perfEntry;

    private WindowSurface mInputWindowSurface;
    private EglCore mEglCore;
    private GlDrawFrameRect mFullScreen;

    private int mTextureId;
    private VideoEncoderCore mVideoEncoder;
    public EGLContext mSharedContext;

    // ----- accessed by multiple threads -----
    private volatile EncoderHandler mHandler;

    private final SSZEncodeCallback mCallback;
    private SSZVideoConfig mConfig;

    /**
     * mReady means the encoder thread's handler exists and accepts messages. mRunning means a
     * thread has been started. Both are reset only when the looper exits.
     */
    private final Object mReadyFence = new Object();      // guards ready/running
    private boolean mReady;
    private boolean mRunning;

    private long mFirstInputTimeUs;
    private long mPresentTimeNs;
    /**
     * Volatile because it is written from the constructor on the caller's thread and read on the
     * encoder thread. When true, mPresentTimeNs is subtracted from every frame timestamp.
     */
    private volatile boolean disableDtsRollbackFix;

    /**
     * A pending config set by setVideoConfig. It takes effect only at the next switchConfig, which
     * runs from start and reboot.
     */
    private volatile SSZVideoConfig mTempConfig;

    private boolean mIsUseHevcEncode;

    private boolean isChangeConfig = false;

    /**
     * Compared by reference, not content. A bitmap that is mutated in place keeps the texture that
     * was uploaded earlier.
     */
    private Bitmap lastBitMap = null;

    /**
     * -1 means no texture has been uploaded. Only ids above 0 are ever deleted.
     */
    private int bitMapTexId = -1;

    public TextureMovieEncoder(SSZVideoConfig config, SSZEncodeCallback callback, String extendConfig) {
        mConfig = config;
        mCallback = callback;
        updateConfig(extendConfig);
    }

    /**
     * When the hook entry is set and reports the call handled, the thread is not started here.
     * Failures in ThreadFixer are reported and swallowed, so the thread still starts.
     */
    public static void startThread(Thread thread) {
        IAFz3z entry = perfEntry;
        if (entry != null && ((Boolean) ShPerfB.perf(new Object[]{thread}, null, entry, true, 169879, new Class[]{Thread.class}, Void.TYPE)[0]).booleanValue()) {
            return;
        }
        try {
            if (ThreadFixer.isEnabled()) {
                ThreadFixer.fix(thread);
            }
        } catch (Throwable e) {
            ApmMonitor.getInstance().reportException(e);
        }
        thread.start();
    }

    /**
     * Holds the encoder weakly so the looper thread does not keep it reachable. Once the encoder
     * is collected, messages are dropped.
     */
    public static class EncoderHandler extends Handler {
        public static IAFz3z perfEntry;
        private WeakReference<TextureMovieEncoder> mWeakEncoder;

        public EncoderHandler(TextureMovieEncoder encoder) {
            this.mWeakEncoder = new WeakReference<>(encoder);
        }

        @Override
        public void handleMessage(Message inputMessage) {
            if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{inputMessage}, this, perfEntry, false, 169760, new Class[]{Message.class}, Void.TYPE)) {
                ShPerfC.perf(new Object[]{inputMessage}, this, perfEntry, false, 169760, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            TraceUtil.begin("handleMessage", "com/dalveren/sz/yasea/encode/TextureMovieEncoder$EncoderHandler", "message");
            int what = inputMessage.what;
            Object obj = inputMessage.obj;
            TextureMovieEncoder encoder = this.mWeakEncoder.get();
            if (encoder == null) {
                String tag = TextureMovieEncoder.TAG;
                TraceUtil.end("handleMessage", "com/dalveren/sz/yasea/encode/TextureMovieEncoder$EncoderHandler", "message");
                return;
            }
            // The case values match the MSG_* constants. Messages run in post order, so a stop (1)
            // queued before a start (0) releases the old encoder before the new one is prepared.
            switch (what) {
                case 0:
                    encoder.handleStartRecording((SSZVideoConfig) obj);
                    break;
                case 1:
                    encoder.handleStopRecording();
                    break;
                case 2:
                    encoder.handleFrameAvailable((SSZAVFrame.SSZVideoFrame) inputMessage.obj);
                    break;
                case 3:
                    encoder.handleSetTexture(inputMessage.arg1);
                    break;
                case 4:
                    encoder.handleUpdateSharedContext((EGLContext) inputMessage.obj);
                    break;
                case 5:
                    // Ends Looper.loop() in run(), which then clears mRunning, mReady and
                    // mHandler.
                    Looper.myLooper().quit();
                    break;
                case 6:
                    encoder.handleSetParameters((Bundle) inputMessage.obj);
                    break;
                case 7:
                    encoder.handleBitMapFrameAvailable((SSZAVFrame.SSZVideoFrame) inputMessage.obj);
                    break;
            }
            TraceUtil.end("handleMessage", "com/dalveren/sz/yasea/encode/TextureMovieEncoder$EncoderHandler", "message");
        }
    }

    /**
     * Relays VideoEncoderCore events to the outer encoder's callback.
     */
    public class onVideoEncodeCallback implements IOnVideoEncodeCallback {
        public static IAFz3z perfEntry;

        @Override
        public void onVideoEncodeReady(MediaFormat newFormat) {
            if (ShPerfA.perf(new Object[]{newFormat}, this, perfEntry, false, 169767, new Class[]{MediaFormat.class}, Void.TYPE).on) {
                return;
            }
            TextureMovieEncoder.this.onEncodeReady(newFormat);
        }

        @Override
        public void onVideoEncodeSuccess(SSZAVStream frame) {
            if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{frame}, this, perfEntry, false, 169766, new Class[]{SSZAVStream.class}, Void.TYPE)) {
                ShPerfC.perf(new Object[]{frame}, this, perfEntry, false, 169766, new Class[]{SSZAVStream.class}, Void.TYPE);
                return;
            }
            TextureMovieEncoder.this.onEncodeSuccess(frame);
        }

        @Override
        public void onVideoEncodeFail(SSZAVStream frame) {
            IAFz3z entry = perfEntry;
            if (entry == null || !((Boolean) ShPerfB.perf(new Object[]{frame}, this, entry, false, 169768, new Class[]{SSZAVStream.class}, Void.TYPE)[0]).booleanValue()) {
                TextureMovieEncoder.this.onEncodeFail(frame);
            }
        }
    }

    public interface IOnVideoEncodeCallback {
        IAFz3z perfEntry = null;

        void onVideoEncodeFail(SSZAVStream stream);

        void onVideoEncodeReady(MediaFormat format);

        void onVideoEncodeSuccess(SSZAVStream stream);
    }

    @Override
    public int getFormat() {
        return 2130708361;
    }

    /**
     * Only the "disableDtsRollbackFix" key is read. Empty input or any parse error leaves the
     * previous value, which is false after construction.
     */
    private void updateConfig(String extendConfig) {
        IAFz3z entry = perfEntry;
        if (entry == null || !((Boolean) ShPerfB.perf(new Object[]{extendConfig}, this, entry, false, 169867, new Class[]{String.class}, Void.TYPE)[0]).booleanValue()) {
            if (!TextUtils.isEmpty(extendConfig)) {
                try {
                    JSONObject extendConfigJson = new JSONObject(extendConfig);
                    if (extendConfigJson.has("disableDtsRollbackFix")) {
                        this.disableDtsRollbackFix = extendConfigJson.getBoolean("disableDtsRollbackFix");
                    }
                } catch (Throwable e) {
                    e.toString();
                }
            }
        }
    }

    @Override
    public void init() {
        // Zero marks "no base yet": the next drawn frame sets mFirstInputTimeUs.
        this.mFirstInputTimeUs = 0;
    }

    // Encoder thread: runs the looper until a quit message arrives.
    @Override
    public void run() {
        // Throughout this class, when a perf hook reports a call handled, its result is returned
        // and the normal body is skipped.
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 169884, new Class[0], Void.TYPE).on) {
            return;
        }
        long startThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceUtil.begin("run", "com/dalveren/sz/yasea/encode/TextureMovieEncoder", "runnable");
        }
        // The looper must exist before the Handler is created, because the Handler binds to the
        // current thread's looper.
        Looper.prepare();
        try {
            synchronized (this.mReadyFence) {
                this.mHandler = new EncoderHandler(this);
                this.mReady = true;
                // Wakes startRecording, which is blocked until mHandler is usable.
                this.mReadyFence.notify();
            }
            Looper.loop();
            // Clearing the flags lets a later startRecording start a fresh thread.
            synchronized (this.mReadyFence) {
                this.mRunning = false;
                this.mReady = false;
                this.mHandler = null;
            }
        } finally {
            if (onMainThread) {
                TraceUtil.end("run", "com/dalveren/sz/yasea/encode/TextureMovieEncoder", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(startThreadTimeMillis, "java/lang/Object-com/dalveren/sz/yasea/encode/TextureMovieEncoder");
        }
    }

    @Override
    public boolean reboot(boolean resetEncoderType) {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] perfResult = (Object[]) ShPerfB.perf(new Object[]{new Byte(resetEncoderType ? (byte) 1 : 0)}, this, entry, false, 169873, new Class[]{Boolean.TYPE}, Boolean.TYPE);
            if (((Boolean) perfResult[0]).booleanValue()) {
                return ((Boolean) perfResult[1]).booleanValue();
            }
        }
        // Queues stop, then start, on the same handler, so the codec and EGL state are rebuilt in
        // that order. switchConfig runs on this thread before the start message is built, so the
        // message carries any pending config.
        if (isRecording()) {
            this.mHandler.sendMessage(this.mHandler.obtainMessage(1));
            switchConfig();
            this.mHandler.sendMessage(this.mHandler.obtainMessage(0, this.mConfig));
        }
        if (resetEncoderType) {
            SSZVideoConfig config = this.mConfig;
            if (config != null) {
                config.encoderType = 0;
            }
        }
        this.mFirstInputTimeUs = 0;
        return true;
    }

    @Override
    public boolean start() {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] perfResult = (Object[]) ShPerfB.perf(new Object[0], this, entry, false, 169870, new Class[0], Boolean.TYPE);
            if (((Boolean) perfResult[0]).booleanValue()) {
                return ((Boolean) perfResult[1]).booleanValue();
            }
        }
        switchConfig();
        startRecording(this.mConfig);
        return true;
    }

    @Override
    public void stop() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 169872, new Class[0], Void.TYPE).on) {
            return;
        }
        if (isRecording()) {
            stopRecording();
        }
    }

    public boolean changeBitrate(int bitrate) {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] perfResult = (Object[]) ShPerfB.perf(new Object[]{new Integer(bitrate)}, this, entry, false, 169876, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (((Boolean) perfResult[0]).booleanValue()) {
                return ((Boolean) perfResult[1]).booleanValue();
            }
        }
        Bundle bundle = new Bundle();
        // A bitrate of 0 restores the configured bitrate rather than requesting zero.
        if (bitrate == 0) {
            bundle.putInt("video-bitrate", this.mConfig.bitrate);
        } else {
            bundle.putInt("video-bitrate", bitrate);
        }
        EncoderHandler encoderHandler = this.mHandler;
        // No handler means the encoder thread is not running. The request is then dropped and
        // false is returned.
        if (encoderHandler == null) {
            return false;
        }
        encoderHandler.sendMessage(encoderHandler.obtainMessage(6, bundle));
        return true;
    }

    @Override
    public boolean encode(SSZAVFrame frame, boolean isKeyFrame) {
        return false;
    }

    public boolean frameAvailable(SSZAVFrame.SSZVideoFrame frame, SurfaceTexture surfaceTexture) {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] perfResult = (Object[]) ShPerfB.perf(new Object[]{frame, surfaceTexture}, this, entry, false, 169882, new Class[]{SSZAVFrame.SSZVideoFrame.class, SurfaceTexture.class}, Boolean.TYPE);
            if (((Boolean) perfResult[0]).booleanValue()) {
                return ((Boolean) perfResult[1]).booleanValue();
            }
        }
        EncoderHandler handler;
        synchronized (this.mReadyFence) {
            if (!this.mReady) {
                return false;
            }
            handler = this.mHandler;
        }
        this.mTextureId = frame.textureId;
        // colorType 99 frames carry a Bitmap and take the upload path. All other frames draw
        // mTextureId.
        if (frame.colorType == 99) {
            handler.sendMessage(handler.obtainMessage(7, frame));
        } else {
            handler.sendMessage(handler.obtainMessage(2, frame));
        }
        return true;
    }

    public void startRecording(SSZVideoConfig config) {
        if (ShPerfA.perf(new Object[]{config}, this, perfEntry, false, 169878, new Class[]{SSZVideoConfig.class}, Void.TYPE).on) {
            return;
        }
        // mRunning is set before the thread starts, so a second call returns without posting
        // another start. The wait sits in a loop to handle spurious wakeups, and interrupts are
        // ignored until the handler is ready.
        synchronized (this.mReadyFence) {
            if (!this.mRunning) {
                this.mRunning = true;
                startThread(new Thread(this, "TextureMovieEncoder"));
                while (!this.mReady) {
                    try {
                        this.mReadyFence.wait();
                    } catch (InterruptedException e) {
                    }
                }
            } else {
                return;
            }
        }
        this.mHandler.sendMessage(this.mHandler.obtainMessage(0, config));
    }

    public void stopRecording() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 169880, new Class[0], Void.TYPE)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 169880, new Class[0], Void.TYPE);
            return;
        }
        // Stop is queued before quit, so the encoder is released before the looper ends. Messages
        // already queued ahead of these are still handled first.
        this.mHandler.sendMessage(this.mHandler.obtainMessage(1));
        this.mHandler.sendMessage(this.mHandler.obtainMessage(5));
    }

    public boolean isRecording() {
        boolean running;
        synchronized (this.mReadyFence) {
            running = this.mRunning;
        }
        return running;
    }

    public void updateSharedContext(EGLContext sharedContext) {
        // Null or unchanged contexts are ignored. When nothing is recording, the context is only
        // stored and prepareEncoder picks it up on the next start.
        if (!ShPerfA.perf(new Object[]{sharedContext}, this, perfEntry, false, 169881, new Class[]{EGLContext.class}, Void.TYPE).on && sharedContext != null && this.mSharedContext != sharedContext) {
            this.mSharedContext = sharedContext;
            if (isRecording()) {
                this.mHandler.sendMessage(this.mHandler.obtainMessage(4, sharedContext));
            }
        }
    }

    public void setTextureId(int id) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{new Integer(id)}, this, perfEntry, false, 169883, new Class[]{Integer.TYPE}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{new Integer(id)}, this, perfEntry, false, 169883, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Ids sent before the encoder thread is ready are dropped.
        synchronized (this.mReadyFence) {
            if (!this.mReady) {
                return;
            }
        }
        this.mHandler.sendMessage(this.mHandler.obtainMessage(3, id, 0, null));
    }

    public void setVideoConfig(SSZVideoConfig tempConfig) {
        this.mTempConfig = tempConfig;
    }

    /**
     * Synchronized on this, not on mReadyFence. The pending config is consumed once, so repeated
     * calls keep the current mConfig.
     */
    public synchronized void switchConfig() {
        if (!ShPerfC.checkNotNull(perfEntry) || !ShPerfC.on(new Object[0], this, perfEntry, false, 169877, new Class[0], Void.TYPE)) {
            if (this.mTempConfig != null) {
                int config_width = this.mTempConfig.width;
                int config_height = this.mTempConfig.height;
                SSZVideoConfig config = this.mTempConfig;
                this.mConfig = config;
                this.isChangeConfig = true;
                this.mTempConfig = null;
            }
        } else {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 169877, new Class[0], Void.TYPE);
        }
    }

    @Override
    public String getEncoderInfo() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 169874, new Class[0], String.class)) {
            return (String) ShPerfC.perf(new Object[0], this, perfEntry, false, 169874, new Class[0], String.class);
        }
        // The bitrate is shown divided by 1024 with integer division, e.g. 2_048_000 gives 2000.
        return "" + this.mConfig.realWidth + " | " + this.mConfig.realHeight + " | " + (this.mConfig.bitrate / 1024);
    }

    private void handleStartRecording(SSZVideoConfig config) {
        if (!ShPerfA.perf(new Object[]{config}, this, perfEntry, false, 169887, new Class[]{SSZVideoConfig.class}, Void.TYPE).on) {
            Objects.toString(config);
            prepareEncoder(config);
        }
    }

    private void handleBitMapFrameAvailable(SSZAVFrame.SSZVideoFrame frame) {
        IAFz3z entry = perfEntry;
        if (entry == null || !((Boolean) ShPerfB.perf(new Object[]{frame}, this, entry, false, 169891, new Class[]{SSZAVFrame.SSZVideoFrame.class}, Void.TYPE)[0]).booleanValue()) {
            // Frames are ignored once releaseEncoder has nulled the window surface, or before
            // prepareEncoder has run.
            if (!(frame == null || frame.bitMap == null || this.mInputWindowSurface == null)) {
                // The encoder's EGL context must be current before the texture is created or drawn
                // into.
                this.mInputWindowSurface.makeCurrent();
                // The texture is re-uploaded only when the bitmap reference changes or no texture
                // exists. The previous texture is deleted first so ids are not leaked.
                if (this.lastBitMap == null || this.lastBitMap != frame.bitMap || this.bitMapTexId < 0) {
                    int i = this.bitMapTexId;
                    if (i > 0) {
                        GLES20.glDeleteTextures(1, new int[]{i}, 0);
                        this.bitMapTexId = -1;
                    }
                    // false means the bitmap is not recycled, so the caller keeps ownership of it.
                    this.bitMapTexId = createTextureIdfromBitmap(frame.bitMap, false);
                    this.lastBitMap = frame.bitMap;
                }
                if (this.bitMapTexId > 0) {
                    GLES20.glViewport(0, 0, frame.width, frame.height);
                    GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
                    long timeStampNs = frame.timestamp;
                    GLES20.glClear(16640);
                    this.mFullScreen.drawFrame(this.bitMapTexId, GlUtil.IDENTITY_MATRIX);
                    // Example: setPresentTimeUs(2_000) stores 2_000_000 ns, so a frame at
                    // 5_000_000_000 ns is stamped 4_998_000_000 ns.
                    if (this.disableDtsRollbackFix) {
                        timeStampNs -= this.mPresentTimeNs;
                    }
                    this.mInputWindowSurface.setPresentationTime(timeStampNs);
                    // The base is taken once, in microseconds. A shifted timestamp below 1000 ns
                    // gives 0, so the base is taken again on the next frame.
                    if (this.mFirstInputTimeUs == 0) {
                        this.mFirstInputTimeUs = timeStampNs / 1000;
                    }
                    this.mInputWindowSurface.swapBuffers();
                    this.mVideoEncoder.drainEncoder(this.mFirstInputTimeUs, frame.captureType);
                }
            }
        }
    }

    /**
     * frame.textureId only gates the draw. The texture actually drawn is mTextureId, last set by
     * frameAvailable or handleSetTexture.
     */
    private void handleFrameAvailable(SSZAVFrame.SSZVideoFrame frame) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{frame}, this, perfEntry, false, 169889, new Class[]{SSZAVFrame.SSZVideoFrame.class}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{frame}, this, perfEntry, false, 169889, new Class[]{SSZAVFrame.SSZVideoFrame.class}, Void.TYPE);
        } else if (frame != null && frame.textureId > 0 && this.mInputWindowSurface != null) {
            this.mInputWindowSurface.makeCurrent();
            GLES20.glViewport(0, 0, frame.width, frame.height);
            GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
            long timeStampNs = frame.timestamp;
            GLES20.glClear(16640);
            this.mFullScreen.drawFrame(this.mTextureId, GlUtil.IDENTITY_MATRIX);
            if (this.disableDtsRollbackFix) {
                timeStampNs -= this.mPresentTimeNs;
            }
            this.mInputWindowSurface.setPresentationTime(timeStampNs);
            if (this.mFirstInputTimeUs == 0) {
                this.mFirstInputTimeUs = timeStampNs / 1000;
            }
            this.mInputWindowSurface.swapBuffers();
            this.mVideoEncoder.drainEncoder(this.mFirstInputTimeUs, frame.captureType);
        }
    }

    /**
     * Returns -1 for a null bitmap. The bitmap is recycled only when shuldClipAlpha is true.
     */
    private int createTextureIdfromBitmap(Bitmap bitmap, boolean shuldClipAlpha) {
        AFz2aModel model = ShPerfA.perf(new Object[]{bitmap, new Byte(shuldClipAlpha ? (byte) 1 : 0)}, this, perfEntry, false, 169890, new Class[]{Bitmap.class, Boolean.TYPE}, Integer.TYPE);
        if (model.on) {
            return ((Integer) model.result).intValue();
        }
        int textureId = -1;
        if (bitmap != null) {
            int[] textures = {-1};
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(3553, textures[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLUtils.texImage2D(3553, 0, bitmap, 0);
            // Flushes so the upload is submitted before the id is used for drawing.
            GLES20.glFlush();
            textureId = textures[0];
            if (shuldClipAlpha) {
                bitmap.recycle();
            }
        }
        return textureId;
    }

    /**
     * Ignored when no encoder has been prepared.
     */
    private void handleSetParameters(Bundle args) {
        IAFz3z entry = perfEntry;
        if ((entry == null || !((Boolean) ShPerfB.perf(new Object[]{args}, this, entry, false, 169894, new Class[]{Bundle.class}, Void.TYPE)[0]).booleanValue()) && this.mVideoEncoder != null) {
            this.mVideoEncoder.setParameters(args);
        }
    }

    private void handleStopRecording() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 169892, new Class[0], Void.TYPE)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 169892, new Class[0], Void.TYPE);
        } else {
            releaseEncoder();
        }
    }

    private void handleSetTexture(int id) {
        if (!ShPerfA.perf(new Object[]{new Integer(id)}, this, perfEntry, false, 169893, new Class[]{Integer.TYPE}, Void.TYPE).on) {
            this.mTextureId = id;
        }
    }

    /**
     * The surface and GL program belong to the old EglCore, so they are released before it. The
     * new core shares textures with newSharedContext. It must be current before the GlProgram is
     * built in it.
     */
    private void handleUpdateSharedContext(EGLContext newSharedContext) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{newSharedContext}, this, perfEntry, false, 169895, new Class[]{EGLContext.class}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{newSharedContext}, this, perfEntry, false, 169895, new Class[]{EGLContext.class}, Void.TYPE);
            return;
        }
        Objects.toString(newSharedContext);
        this.mInputWindowSurface.releaseEglSurface();
        this.mFullScreen.release(false);
        this.mEglCore.release();
        this.bitMapTexId = -1;
        this.lastBitMap = null;
        this.mEglCore = new EglCore(newSharedContext, 1);
        this.mInputWindowSurface.recreate(this.mEglCore);
        this.mInputWindowSurface.makeCurrent();
        this.mFullScreen = new GlDrawFrameRect(new GlProgram(GlProgram.ProgramType.TEXTURE_RGBA), true);
    }

    /**
     * The EglCore shares mSharedContext so that producer textures can be drawn here. The window
     * surface wraps the codec's input surface, so every swapBuffers delivers one frame to the
     * codec.
     */
    private void prepareEncoder(SSZVideoConfig config) {
        if (!ShPerfA.perf(new Object[]{config}, this, perfEntry, false, 169896, new Class[]{SSZVideoConfig.class}, Void.TYPE).on) {
            try {
                this.mVideoEncoder = new VideoEncoderCore(config, new onVideoEncodeCallback(), this.disableDtsRollbackFix);
            } catch (IOException e) {
                e.toString();
                this.mVideoEncoder = null;
                return;
            }
            this.mIsUseHevcEncode = this.mVideoEncoder.mIsUseHevcEncode;
            this.mEglCore = new EglCore(this.mSharedContext, 1);
            this.mInputWindowSurface = new WindowSurface(this.mEglCore, this.mVideoEncoder.getInputSurface(), true);
            this.mInputWindowSurface.makeCurrent();
            this.mFullScreen = new GlDrawFrameRect(new GlProgram(GlProgram.ProgramType.TEXTURE_RGBA), true);
        }
    }

    /**
     * Fields are nulled so that late frame messages see no surface and are skipped. lastBitMap is
     * cleared so the next bitmap frame uploads again.
     */
    private void releaseEncoder() {
        IAFz3z entry = perfEntry;
        if (entry == null || !((Boolean) ShPerfB.perf(new Object[0], this, entry, false, 169897, new Class[0], Void.TYPE)[0]).booleanValue()) {
            if (this.mVideoEncoder != null) {
                this.mVideoEncoder.release();
            }
            if (this.mInputWindowSurface != null) {
                this.mInputWindowSurface.release();
                this.mInputWindowSurface = null;
            }
            if (this.mFullScreen != null) {
                this.mFullScreen.release(false);
                this.mFullScreen = null;
            }
            if (this.mEglCore != null) {
                this.mEglCore.release();
                this.mEglCore = null;
            }
            if (this.mTextureId > 0) {
                GLES20.glDeleteTextures(1, new int[]{this.mTextureId}, 0);
                this.mTextureId = -1;
            }
            if (this.bitMapTexId > 0) {
                GLES20.glDeleteTextures(1, new int[]{this.bitMapTexId}, 0);
                this.bitMapTexId = -1;
            }
            this.lastBitMap = null;
        }
    }

    public void setChangeConfig(boolean changeConfig) {
        this.isChangeConfig = changeConfig;
    }

    /**
     * Stored in nanoseconds, e.g. 1_500 µs becomes 1_500_000 ns. It is used only while
     * disableDtsRollbackFix is true.
     */
    public void setPresentTimeUs(long synchronousTime) {
        if (!ShPerfA.perf(new Object[]{new Long(synchronousTime)}, this, perfEntry, false, 169869, new Class[]{Long.TYPE}, Void.TYPE).on) {
            this.mPresentTimeNs = synchronousTime * 1000;
        }
    }

    private void onEncodeSuccess(SSZAVStream frame) {
        if (!ShPerfA.perf(new Object[]{frame}, this, perfEntry, false, 169863, new Class[]{SSZAVStream.class}, Void.TYPE).on && this.mCallback != null) {
            this.mCallback.onEncodeSuccess(this, frame);
        }
    }

    private void onEncodeFail(SSZAVStream frame) {
        if (!ShPerfA.perf(new Object[]{frame}, this, perfEntry, false, 169866, new Class[]{SSZAVStream.class}, Void.TYPE).on && this.mCallback != null) {
            this.mCallback.onEncodeFail(this, frame);
        }
    }

    private void onEncodeReady(MediaFormat newFormat) {
        if (!ShPerfC.checkNotNull(perfEntry) || !ShPerfC.on(new Object[]{newFormat}, this, perfEntry, false, 169865, new Class[]{MediaFormat.class}, Void.TYPE)) {
            if (this.mCallback != null) {
                this.mCallback.onVideoEncodeReady(newFormat);
            }
            return;
        }
        ShPerfC.perf(new Object[]{newFormat}, this, perfEntry, false, 169865, new Class[]{MediaFormat.class}, Void.TYPE);
    }

    /**
     * 1 when the prepared encoder uses HEVC, otherwise 0. The value is fixed when prepareEncoder
     * runs.
     */
    public int getCodecType() {
        return this.mIsUseHevcEncode ? 1 : 0;
    }

    public long getEncoderBitrate() {
        if (this.mConfig != null) {
            return (long) this.mConfig.bitrate;
        }
        return 0;
    }

    @Override
    public final void setExtendConfig(String extendConfig) {
        EncoderExtendConfig.apply(this, extendConfig);
    }
}
