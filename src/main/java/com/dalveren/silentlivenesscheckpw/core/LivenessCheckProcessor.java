package com.dalveren.silentlivenesscheckpw.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.dalveren.antifraud.stringguard.StringGuard;
import com.dalveren.antifraud.stringguard.xor.XorDecoder;
import com.dalveren.app.biz.stability.asm.fix.loadlibrary.SoLoadFallbackUtil;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.iv.inhousefacedetection.Face;
import com.dalveren.iv.inhousefacedetection.IVInhouseFaceDetection;
import com.dalveren.iv.utils.DataTracker;
import com.dalveren.iv.utils.DataTrackerCallback;
import com.dalveren.iv.utils.IvLogger;
import com.dalveren.iv.utils.ContextInitializer;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.silentlivenesscheckpw.LivenessCheckListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the native liveness engine and on-device face detection, forwarding each camera frame and
 * relaying native callbacks to the caller's listener.
 */
public class LivenessCheckProcessor {

    /**
     * Cleared when the native library fails to load. Every path that would call a native method
     * checks this first, so the class degrades to a no-op instead of throwing
     * UnsatisfiedLinkError.
     */
    static boolean mLoadStaticLibSuccess = true;

    static {
        try {
            // Runs once per class load, before any instance exists, so the constructor can rely on
            // mLoadStaticLibSuccess.
            loadLibrary("native-silent-pw");
        } catch (UnsatisfiedLinkError|Exception ule) {
            mLoadStaticLibSuccess = false;
        }
    }

    @SuppressLint("LogNotTimber")
    public static void loadLibrary(String libname) {
        try {
           System.loadLibrary(libname);
        } catch (Throwable err) {
            if (SoLoadFallbackUtil.isFallbackEnabled()) {
                SoLoadFallbackUtil.fallbackLoad(libname);
            } else {
                // Rethrown only when the fallback is disabled, so the static block above sees the
                // failure and clears the flag.
                throw err;
            }
        }
    }

    public static void printStackTrace(IOException e) {
        // Stack traces are printed only when FOR_PUBLIC is false.
        if (!BuildConfig2.FOR_PUBLIC) {
            e.printStackTrace();
        }
    }

    // Decodes a guarded string, falling back to the platform charset
    private static String decodeString(String encoded, int mode) {
        try {
            byte[] bytes = StringGuard.decodeBytes(encoded, mode);
            // The bytes are transformed in place after decoding, so the two calls must stay in
            // this order.
            XorDecoder.xorBytes("xxxxxxxx", bytes);
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            byte[] bytes = StringGuard.decodeBytes(encoded, mode);
            XorDecoder.xorBytes("xxxxxxxx", bytes);
            return new String(bytes);
        }
    }

    private long nativePointer = 0;
    private final Context mContext;
    private boolean isIfdModelLoadSuccess;
    private IVInhouseFaceDetection mIVInhouseFaceDetection;
    private final FrameBank mFrameBank;
    private long detectFaceTime = -1;
    private JSONObject jsonConfig = new JSONObject();
    private String sessionId = "", tempFileName;
    private File tempFile;
    /**
     * Starts true, so a processor that never received onGeneratedUUID reports nothing from
     * finalize.
     */
    private boolean endLiveness = true;
    private DataTrackerCallback dataTrackerCallback;

    public LivenessCheckProcessor(String config, FrameBank frameBank, Context context) throws JSONException {
        this.mFrameBank = frameBank;
        mContext = context;
        // Without the native library the instance stays half built: mIVInhouseFaceDetection is
        // null and sessionId is empty. receiveFrames checks the same flag, so those fields are
        // never touched.
        if(!mLoadStaticLibSuccess)
            return;

        String sessionId = "";
        String region = "";
        String env = "";
        String productLine = "";
        String userId = "";
        try {
            // Get session id
            sessionId = generateUUID();

            if (config != null && !config.isEmpty()) {
                // A null or empty config keeps the empty jsonConfig, so every optString below and
                // in finalize falls back to "".
                jsonConfig = new JSONObject(config);
                region = jsonConfig.optString("region");
                String envDefault = jsonConfig.optString("monitorEnv");
                // "env" takes precedence, and "monitorEnv" is used only when "env" is absent.
                env = jsonConfig.optString("env", envDefault);
                productLine = jsonConfig.optString("productLine");
                userId = jsonConfig.optString("userId");
            }

            // This must run before nativeCreateInstance so that sdkVersion is already in
            // jsonConfig when it is logged and reported.
            preInit(mContext, sessionId, userId);
            // Create native instance
            nativeCreateInstance(mContext, config, sessionId, region, env, productLine, userId, "3.8.0");
            mIVInhouseFaceDetection = new IVInhouseFaceDetection(mContext, config);
            // The two-slot array is passed to loadModels and is not read here.
            long[] modelCache = new long[2];
            // When this is false, receiveFrames skips detection and feeds the native side a 1x1
            // placeholder with no faces.
            isIfdModelLoadSuccess = mIVInhouseFaceDetection.loadModels(modelCache);
            // The field is assigned only after every step has succeeded. If the config is
            // malformed it stays "", which is also what finalize reports.
            this.sessionId = sessionId;
        } catch (JSONException e) {
            IvLogger.log(null, "SLC", "Processor Init Error:" + e);
        }
    }

    private String generateUUID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    public static Bitmap loadBitmapFromCache(File mFaceCacheDir, String mCacheFilePath) {
        File file = new File(mFaceCacheDir, mCacheFilePath);
        // Returns null for a missing file as well as for a read failure. BitmapFactory can also
        // return null for undecodable data.
        if (!file.exists()) return null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            printStackTrace(e);
            return null;
        } finally {
            if(fis!=null)
                try {
                    fis.close();
                } catch (IOException e) {
                    printStackTrace(e);
                }
        }
    }


    private void logMemory() {
        String externalMemoryAvailable;
        if (Environment.getExternalStorageState().equals(decodeString("FRcNFgwdHA==", 2))) {
            String path = Environment.getExternalStorageDirectory().getPath();
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // The product of the two longs gives bytes. For example, 4096-byte blocks times
            // 1,000,000 free blocks is 4,096,000,000 bytes, which is more than an int can hold.
            externalMemoryAvailable = SizeFormatter.format(availableBlocks * blockSize);
        } else {
            // When the storage is not in the expected state, the state string itself is logged in
            // place of a size.
            externalMemoryAvailable = Environment.getExternalStorageState();
        }

        String externalMemoryTotal;
        if (Environment.getExternalStorageState().equals(decodeString("FRcNFgwdHA==", 2))) {
            String path = Environment.getExternalStorageDirectory().getPath();
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            externalMemoryTotal = SizeFormatter.format(totalBlocks * blockSize);
        } else {
            externalMemoryTotal = Environment.getExternalStorageState();
        }

        ActivityManager actManager = (ActivityManager) mContext.getSystemService(decodeString("GRsMEQ4RDAE=", 2));
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        String ramTotal = SizeFormatter.format(memInfo.totalMem);

        IvLogger.log(null, "SLC", "availableExternalMemorySize: " + externalMemoryAvailable);
        IvLogger.log(null, "SLC", "totalExternalMemorySize: " + externalMemoryTotal);
        IvLogger.log(null, "SLC", "ramSize: " + ramTotal);
    }

    private native void nativeCreateInstance(Context context, String config, String sessionId, String region, String env, String productLine, String userId, String versionName);

    public void stop() {
    }

    public void release() {

    }

    /**
     * Cleanup happens only through finalize, because stop and release are empty. Its timing
     * therefore depends on the garbage collector.
     */
    @Override
    public void finalize() {
        try {
            // endLiveness is false while a session is open, meaning a UUID was generated but no
            // result arrived. In that case the abandoned flow is reported with code 900.
            if (!endLiveness) {
                Monitor.monitorFlow(Monitor.SdkType.SLC, jsonConfig.optString("productLine"), jsonConfig.optString("userId"), "3.8.0", sessionId, "0", Monitor.getMonitorCode(900, Monitor.SdkType.SLC));
            }
            nativeDestroyInstance(nativePointer);
        } catch (Exception e) {
            IvLogger.log(null, "SLC", "finalize:"+e);
        }
    }

    private native void nativeDestroyInstance(long nativePtr);

    public String getFaceFilePath(int index) {
        if(!mLoadStaticLibSuccess)
            return null;
        return nativeGetFaceFilePath(index);
    }

    public Face getProminentFace() {
        if(!mLoadStaticLibSuccess)
            return null;
        return nativeGetCurrentProminentFace();
    }

    public String getUuid() {
        if(!mLoadStaticLibSuccess)
            return null;
        return nativeGetUuid();
    }

    public void receiveFrames(byte[] bytes, int width, int height, int rotation, long frameTathSeconds) {
        if(!mLoadStaticLibSuccess)
            return;
        if (isIfdModelLoadSuccess) {
            // Uses the frame's own timestamp here. The fallback path below uses wall-clock time
            // instead.
            mFrameBank.setFrameTimeStamp(frameTathSeconds);
            Bitmap frame = mIVInhouseFaceDetection.convertYuvToBitmap(bytes, width, height, rotation);
            long detectionStart = System.currentTimeMillis();
            SparseArray<Face> faces = mIVInhouseFaceDetection.detect(frame);
            // This measures only detect(), not the YUV-to-bitmap conversion. The value is reset to
            // -1 after the native call, so it is valid only during that call.
            detectFaceTime = System.currentTimeMillis() - detectionStart;
            mFrameBank.setFrame(frame);
            nativeReceiveDetection(faces);
            detectFaceTime = -1;
        } else {
            mFrameBank.setFrameTimeStamp(System.currentTimeMillis());
            // Keeps the native pipeline ticking with a frame of some kind, even when no face model
            // is available.
            Bitmap emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            mFrameBank.setFrame(emptyBitmap);
            nativeReceiveDetection(new SparseArray<>());
        }
    }

    private native void nativeReceiveDetection(SparseArray<Face> faces);

    private native String nativeGetFaceFilePath(int index);

    private native Face nativeGetCurrentProminentFace();

    private native String nativeGetUuid();

    private LivenessCheckListener checkListener;

    /**
     * Every callback is forwarded even when the caller passed a null listener, so the state
     * tracking and reporting below still run.
     */
    private LivenessCheckListener overrideListener(final LivenessCheckListener checkListener) {
        return new LivenessCheckListener() {

            @Override
            public void onNativeLog(@NonNull String logs) {
                if (checkListener != null)
                    checkListener.onNativeLog(logs);
                IvLogger.log(null, decodeString("KzQ7", 2), logs);
            }

            @Override
            public void onSaveCaptureImage(@NonNull File path, int index) {
                if (checkListener != null)
                    checkListener.onSaveCaptureImage(path, index);
            }

            @Override
            public void onSaveDebugFile(@NonNull File file, @NonNull String description) {
                if (checkListener != null)
                    checkListener.onSaveDebugFile(file, description);
                // Saved so that onResult can attach the most recent debug file to its report. If
                // no debug file arrived, both fields stay null.
                tempFile = file;
                tempFileName= description;
            }

            @Override
            public void onResult(int errorCode,
                                 @NonNull String rawData) {
                if (checkListener != null)
                    checkListener.onResult(errorCode, rawData);
                endLiveness = true;

                // The report is sent after the caller's listener has been notified.
                DataTracker.report(jsonConfig, dataTrackerCallback, rawData, descriptionForDataTracker(errorCode), DataTracker.Source.SLC, tempFileName, tempFile);
            }

            @Override
            public void onStateChanged(int newState) {
                if (checkListener != null)
                    checkListener.onStateChanged(newState);
            }

            @Override
            public void onGeneratedUUID(@NonNull String generatedRequestId) {
                // Marks the start of a session, which finalize treats as unfinished until onResult
                // arrives.
                endLiveness = false;
                if (checkListener != null)
                    checkListener.onGeneratedUUID(generatedRequestId);
            }
        };
    }

    public void setCheckListener(LivenessCheckListener checkListener) {
        this.checkListener = overrideListener(checkListener);
    }

    public void setDataTrackerCallback(DataTrackerCallback dataTrackerCallback) {
        this.dataTrackerCallback = dataTrackerCallback;
    }

    private String descriptionForDataTracker(int errorCode) {
        switch (errorCode) {
            case 0:
                return "success";
            case 1:
                return "spoof";
            case 2:
                return "tooBrightFailed";
            case 3:
                return "timeExpired";
            case 4:
                return "timeExpiredBlur";
            case 5:
                return "timeExpiredBlock";
            case 6:
                return "timeExpiredBright";
            case 7:
                return "timeExpiredDark";
            case 8:
                return "allRetriesFailed";
            case 9:
                return "fraud";
            case 10:
                return "captureImageFailed";
            case 11:
                return "modelInitFailed";
            case 12:
                return "deviceNotSupported";
            case 13:
                return "modelDownloadFailed";
            case 14:
                return "imageSignatureFailed";
            default:
                // Any code outside 0 to 14 is reported with an empty description.
                return "";
        }
    }

    private void preInit(Context mContext, String sessionId, String userId) {
        try {
            jsonConfig.put("sdkVersion", "3.8.0");
        } catch (JSONException e) {
            //no-op
        }
        // Initialization and logging run off the calling thread. The log may therefore include
        // keys added to jsonConfig after this point.
        new Thread(() -> {
            ContextInitializer.init(mContext);
            IvLogger.log(null, "SLC", "Processor Init:" + jsonConfig.toString());
        }).start();
    }

}
