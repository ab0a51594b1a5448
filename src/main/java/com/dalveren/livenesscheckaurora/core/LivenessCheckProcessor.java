package com.dalveren.livenesscheckaurora.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.dalveren.iv.inhousefacedetection.Face;
import com.dalveren.iv.inhousefacedetection.IVInhouseFaceDetection;
import com.dalveren.iv.model.ModelUtils;
import com.dalveren.iv.utils.AsyncExecutors;
import com.dalveren.iv.utils.ContextInitializer;
import com.dalveren.iv.utils.DataTrackerCallback;
import com.dalveren.iv.utils.DataTrackerUtils;
import com.dalveren.iv.utils.IvLogger;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.livenesscheckaurora.LivenessCheckCallbacks;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;
import com.dalveren.livenesscheckaurora.biz.ExtraInfoHandler;
import com.dalveren.livenesscheckaurora.biz.ImuDataHandler;
import com.dalveren.livenesscheckaurora.biz.LivenessBizContext;
import com.dalveren.livenesscheckaurora.biz.LivenessResultHandler;
import com.dalveren.livenesscheckaurora.imu.ImuRecorder;
import com.dalveren.livenesscheckaurora.tracking.LivenessTracker;
import com.dalveren.livenesscheckaurora.video.ClearVideoTask;
import com.dalveren.livenesscheckaurora.video.DeleteVideoTask;
import com.dalveren.livenesscheckaurora.video.EncodeFrameTask;
import com.dalveren.livenesscheckaurora.video.SaveVideoTask;
import com.dalveren.livenesscheckaurora.video.VideoFileManager;
import com.dalveren.app.biz.stability.asm.fix.loadlibrary.SoLoaderFixer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class LivenessCheckProcessor {

    static {
        boolean loaded;
        try {
            loadNativeLibrary("native-aurora");
            loaded = true;
        } catch (UnsatisfiedLinkError | Exception e) {
            loaded = false;
        }
        mLoadStaticLibSuccess = loaded;
    }

    private final FrameBank mFrameBank;

    private JSONObject jsonConfig = new JSONObject();

    private File sessionDirectory;

    private LivenessCheckListener checkListener;

    private int extraType = 0;

    // 经度
    private Double longitude;
    // 纬度
    private Double latitude;

    private String sessionId = "";

    private boolean endLiveness = true;
    static boolean mLoadStaticLibSuccess;
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            new SynchronousQueue<>(),
            new ProcessorThreadFactory(),
            new ThreadPoolExecutor.DiscardPolicy()
    );

    private volatile boolean startRecordVideo = false;

    private long nativePointer = 0L;
    private long nativeFrameSessionPointer = 0L;
    private InitializationResult initializationResult = new InitializationResult(0, "success", 0);


    //摄像头数据次数
    private final AtomicInteger cameraFrameCount = new AtomicInteger(0);

    private int videoThreadCollectionCount = 3;

    private volatile int curColor = 4;

    private LivenessBizContext createVideoHandler;
    private ExtraInfoHandler extraInfoHandler;
    private LivenessResultHandler newLCFlowHandler;
    private ImuDataHandler imuDataHandler;
    public LivenessTracker ubtTrackingSession;
    private DataTrackerCallback dataTrackerCallback;

    private final Context mContext;
    private IVInhouseFaceDetection mIVInhouseFaceDetection;
    private boolean isIfdModelLoadSuccess;
    private int checkResult;

    @SuppressLint("LogNotTimber")
    public static void loadNativeLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (Throwable e) {
            if (SoLoaderFixer.needsFix()) {
                SoLoaderFixer.applyFix(libName);
            } else {
                throw e;
            }
        }
    }

    public static Thread newThread(Runnable r) {
        return createProcessThread(r);
    }

    public LivenessCheckProcessor(String configJson, @NonNull Context context) {
        this(configJson, new FrameBank(null), context);
    }

    public LivenessCheckProcessor(
            String configJson, FrameBank frameBank, @NonNull Context context) {
        mContext = context;
        mFrameBank = frameBank;
        if (!mLoadStaticLibSuccess) {
            return;
        }
        boolean useNativeFrame = false;
        try {
            sessionId = generateUUID();
            sessionDirectory = SessionDirectories.prepareSessionDirectory(context.getCacheDir(), sessionId);
            String productLine;
            String userId;
            if (configJson != null && !configJson.isEmpty()) {
                jsonConfig = new JSONObject(configJson);
                productLine = jsonConfig.optString("productLine");
                userId = jsonConfig.optString("userId");
                extraType = jsonConfig.optInt("extraType");
            } else {
                productLine = "";
                userId = "";
            }
            useNativeFrame = resolveUseNativeFrame(jsonConfig, Build.VERSION.SDK_INT);
            preInit(context, sessionId, userId, useNativeFrame);
            long result = nativeCreateInstance(context, jsonConfig.toString(), sessionId, productLine, userId, "12.6.0.5", useNativeFrame);
            if (useNativeFrame) {
                // 高 32 位为状态码，低 32 位为模型信息
                int st = (int) (result >> 32);
                int model = (int) result;
                initializationResult = st == 0 ? new InitializationResult(0, "success", 0)
                        : InitializationResult.fromCode(st, model);
            }

            if (!useNativeFrame) {
                mIVInhouseFaceDetection = new IVInhouseFaceDetection(context, jsonConfig.toString());
                isIfdModelLoadSuccess = mIVInhouseFaceDetection.loadModels(new long[2]);
            }
        } catch (Exception e) {
            if (resolveUseNativeFrame(jsonConfig, Build.VERSION.SDK_INT)) {
                initializationResult = InitializationResult.fromCode(21808, 0);
            }
            IvLogger.log(null, "", "Processor Init Error:" + e);
        } finally {
            boolean finalUseNativeFrame = resolveUseNativeFrame(jsonConfig, Build.VERSION.SDK_INT);
            PerformanceReporter.report(finalUseNativeFrame, jsonConfig.optBoolean("nativeFrameCameraDowngraded", false), this);
        }
    }

    private static Thread createProcessThread(Runnable r) {
        return new Thread(r, "# ALC Process #");
    }

    private void logMemory() {

        String storageInfo;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // we can read the External Storage...
            //Retrive the available External Storage Memory:
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();

            storageInfo = ByteSizeFormatter.format(availableBlocks * blockSize);
        } else {
            storageInfo = Environment.getExternalStorageState();
        }

        String totalStorageInfo;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // we can read the External Storage...
            //Retrive the Total  External Storage Memory:
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long blockCount = stat.getBlockCountLong();

            totalStorageInfo = ByteSizeFormatter.format(blockCount * blockSize);
        } else {
            totalStorageInfo = Environment.getExternalStorageState();
        }

        //Retrive the available Ram Memory:
        ActivityManager actManager = (ActivityManager) mContext.getSystemService(
                Context.ACTIVITY_SERVICE
        );
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        String totalRamInfo = ByteSizeFormatter.format(memInfo.totalMem);

        IvLogger.log(null, "", "availableExternalMemorySize:" + storageInfo);
        IvLogger.log(null, "", "totalExternalMemorySize:" + totalStorageInfo);
        IvLogger.log(null, "", "ramSize:" + totalRamInfo);
    }

    public void setCheckListener(LivenessCheckListener checkListener) {
        this.checkListener = overrideListener(checkListener);
    }

    @NonNull
    private LivenessCheckListener overrideListener(LivenessCheckListener listener) {
        final LivenessCheckListener listener1 = listener;
        return new LivenessCheckListener() {
            @Override
            public void onResult(int result, int aurora, String r, String description) {
                LivenessCheckCallbacks.dispatchResult(this, result, aurora, r, description);
            }

            @Override
            public void onResult(int resultCode, @NonNull String resultDescription) {

                long nowTimeMillis = System.currentTimeMillis();
                startUbtTrackingIfNeeded(nowTimeMillis);
                if (ubtTrackingSession != null) {
                    ubtTrackingSession.finishMotionPage(
                            nowTimeMillis, LivenessTracker.resultToString(resultCode));

                }
                if (imuDataHandler != null) {
                    imuDataHandler.flush();
                }

                JSONObject extraInfoObj = extraInfoHandler.extraInfoJson;
                try {
                    extraInfoObj.put("motion_check_action", extraInfoHandler.motionCheckActions);
                } catch (Exception ignore) {
                }
                onExtraInfo(2, extraInfoObj.toString());

                newLCFlowHandler.handleResult(resultCode, resultDescription, listener1, createVideoHandler, new CallbackBridge(this));

                endLiveness = true;
                checkResult = resultCode;
            }

            @Override
            public void onStateChanged(int state) {
                if (imuDataHandler != null) {
                    ImuDataHandler handler = imuDataHandler;
                    IvLogger.logDebug("ImuDataHandler", "Handle imu state changed: state=" + state
                            + ", previousState=" + handler.previousState
                            + ", recorderCreated=" + (handler.recorder != null));
                    ImuRecorder recorder = handler.recorder;
                    if (recorder != null) {
                        if (state == 10 && handler.previousState != 10) {
                            // 进入采集状态时重新开始录制
                            synchronized (recorder) {
                                if (recorder.isRecording) {
                                    recorder.stopRecording();
                                }
                                recorder.startRecording();
                            }
                        } else if (state >= 14 && state <= 24) {
                            recorder.stopRecording();
                        }
                        handler.previousState = state;
                    }
                }
                ExtraInfoHandler infoHandler = extraInfoHandler;
                if (state >= 15 && state <= 23 && state != 19) {
                    try {
                        infoHandler.extraInfoJson.put("has_motion_check", true);
                        if (infoHandler.reportedMotionStates.add(state)) {
                            infoHandler.motionCheckActions.put(state);
                        }
                    } catch (Exception ignore) {
                    }
                }
                if (ubtTrackingSession != null) {
                    LivenessTracker tracker = ubtTrackingSession;
                    long nowTimeMillis = System.currentTimeMillis();
                    if (tracker.started && !tracker.finished && !tracker.aborted) {
                        if (state == 10) {
                            tracker.finishQcPage(nowTimeMillis, "success");
                            if (tracker.colorRecord == null) {
                                tracker.colorRecord = new LivenessTracker.ColorRecord(nowTimeMillis, null);
                            }
                        } else if (state != 12) {
                            if (state == 24) {
                                tracker.finishLivenessPage(nowTimeMillis, "success");
                                if (tracker.motionStartTime < 0L) {
                                    tracker.motionStartTime = nowTimeMillis;
                                }
                            } else if (state == 11) {
                                if (tracker.motionStartTime >= 0L && tracker.motionEndTime < 0L) {
                                    tracker.motionEndTime = nowTimeMillis;
                                }
                            } else {
                                String reason;
                                if (state != 8 && state != 9 && state != 13) {
                                    switch (state) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                            reason = tracker.failureReason(state);
                                            break;
                                        default:
                                            reason = null;
                                            break;
                                    }
                                } else {
                                    reason = tracker.failureReason(state);
                                }
                                if (reason != null && tracker.colorRecord != null) {
                                    tracker.finishLivenessPage(nowTimeMillis, reason);
                                    tracker.startQcPage(nowTimeMillis);
                                    LivenessTracker.Page.finish(tracker.currentPage, reason, nowTimeMillis);
                                } else {
                                    String pageReason = tracker.failureReason(state);
                                    if (pageReason != null) {
                                        LivenessTracker.Page page = tracker.currentPage;
                                        if (page != null) {
                                            LivenessTracker.Page.finish(page, pageReason, nowTimeMillis);
                                        }
                                    }
                                    String action;
                                    switch (state) {
                                        case 15:
                                            action = "";
                                            break;
                                        case 16:
                                            action = "";
                                            break;
                                        case 17:
                                            action = "";
                                            break;
                                        case 18:
                                            action = "";
                                            break;
                                        case 20:
                                            action = "";
                                            break;
                                        case 21:
                                            action = "";
                                            break;
                                        case 22:
                                            action = "";
                                            break;
                                        case 23:
                                            action = "";
                                            break;
                                        default:
                                            action = null;
                                            break;
                                    }
                                    if (action != null) {
                                        if (tracker.motionStartTime < 0L) {
                                            tracker.motionStartTime = nowTimeMillis;
                                        }
                                        String currentAction = tracker.currentAction;
                                        if (currentAction != null && !currentAction.equals(action) && tracker.currentAction != null) {
                                            // 切换动作时，上一个动作记为超时结束
                                            Map<String, Object> actionResult = new LinkedHashMap<>();
                                            actionResult.put("finish_reason", "timeout");
                                            actionResult.put("finish_timestamp", nowTimeMillis);
                                            tracker.actionResults.add(actionResult);
                                            tracker.currentAction = null;
                                        }
                                        if (!action.equals(tracker.currentAction)) {
                                            tracker.actions.add(action);
                                            tracker.currentAction = action;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (listener1 != null) {
                    listener1.onStateChanged(state);
                }
            }

            @Override
            public void onGeneratedUUID(@NonNull String uuid) {
                endLiveness = false;
                startUbtTrackingIfNeeded(System.currentTimeMillis());
                if (listener1 != null) {
                    listener1.onGeneratedUUID(uuid);
                }
                ExtraInfoHandler infoHandler = extraInfoHandler;
                JSONObject configObj = jsonConfig;
                ArrayList<String> enabledKeys = new ArrayList<>();
                for (String key : infoHandler.featureKeys) {
                    if (configObj.optBoolean(key)) {
                        enabledKeys.add(key);
                    }
                }
                if (!enabledKeys.isEmpty()) {
                    onExtraInfo(1, enabledKeys.toString());
                }
                try {
                    JSONObject versionObj = new JSONObject();
                    versionObj.put("alcSdkVersion", "12.6.0.5");
                    onExtraInfo(4, versionObj.toString());
                } catch (Exception ignore) {
                }

            }

            @Override
            public void onExtraInfo(int type, @NonNull String extraInfo) {
                if (listener1 != null && extraType > 0 && (extraType & type) == type) {
                    listener1.onExtraInfo(type, extraInfo);
                }
            }

            @Override
            public void onNativeLog(@NonNull String log) {
                if (listener1 != null) {
                    listener1.onNativeLog(log);
                }
                IvLogger.log(null, "", log);
            }

            @Override
            public void onSaveDebugFile(@NonNull File debugFile, @NonNull String name) {
                if (listener1 != null) {
                    listener1.onSaveDebugFile(debugFile, name);
                }
                DataTrackerUtils.reportDebugFile(jsonConfig, dataTrackerCallback, sessionId, descriptionForDataTracker(checkResult), DataTrackerUtils.BizType.ALC, name, debugFile);
            }

            @Override
            public void onSaveCaptureImage(@NonNull File captureImage) {
                if (listener1 != null) {
                    listener1.onSaveCaptureImage(captureImage);
                }
                newLCFlowHandler.imageFiles.add(captureImage);
            }

            @Override
            public void onColorChange(int color) {
                if (imuDataHandler != null) {
                    ImuRecorder recorder = imuDataHandler.recorder;
                    if (recorder != null) {
                        recorder.colorTag = color != 0 ? color != 1 ? color != 2 ? color != 3 ? 1000 : 1004 : 1003 : 1002 : 1001;
                    }
                }
                if (ubtTrackingSession != null) {
                    LivenessTracker tracker = ubtTrackingSession;
                    if (color != 4) {
                        LivenessTracker.ColorRecord record = tracker.colorRecord;
                        if (record != null && !tracker.finished && !tracker.aborted) {
                            record.colors.append(color);
                        }
                    }
                }
                if (listener1 != null) {
                    listener1.onColorChange(color);
                }
                curColor = color;
            }

        };
    }

    private void initHandler(Context context, JSONObject configObj) {
        createVideoHandler = new LivenessBizContext(sessionDirectory, sessionId, configObj);
        extraInfoHandler = new ExtraInfoHandler();
        newLCFlowHandler = new LivenessResultHandler(context, configObj);
        imuDataHandler = new ImuDataHandler(context, configObj, sessionDirectory, sessionId);
    }

    private void preInit(Context context, String sessionId, String userId, boolean useNativeFrame) {
        try {
            jsonConfig.put("sdkVersion", "12.6.0.5");

            String extraParams = jsonConfig.optString("extraDataTrackerParams");
            JSONObject extraParamsObj;
            if (!TextUtils.isEmpty(extraParams)) {
                extraParamsObj = new JSONObject(extraParams);
            } else {
                extraParamsObj = new JSONObject();
            }
            extraParamsObj.put("reqId", jsonConfig.optString("reqId"));
            extraParamsObj.put("useNativeFrame", useNativeFrame);
            jsonConfig.put("extraDataTrackerParams", extraParamsObj.toString());
        } catch (Exception ignored) {
        }

        monitorData(context, jsonConfig, sessionId, userId);
        makeModelJson(ModelUtils.getModelPathMap(context, DataTrackerUtils.BizType.ALC, "12.6.0.5", jsonConfig), jsonConfig);
        videoThreadCollectionCount = jsonConfig.optInt("videoThreadCollectionCount", 3);
        initHandler(context, jsonConfig);
        ubtTrackingSession = new LivenessTracker(context, jsonConfig, "12.6.0.5");
        IvLogger.log(null, "", "Processor Init: " + jsonConfig.toString());
    }

    public void setDataTrackerCallback(DataTrackerCallback callback) {
        this.dataTrackerCallback = callback;
    }

    private void monitorData(Context context, JSONObject configObj, String sessionId, String userId) {
        Runnable monitorRunnable = () -> {
            ContextInitializer.init(context);
            ModelUtils.monitorModels(context, userId, DataTrackerUtils.BizType.ALC, "12.6.0.5");
        };
        AsyncExecutors.submit(() -> AsyncExecutors.runSafely(monitorRunnable, ""), "", AsyncExecutors.executor.getValue());
    }

    private void makeModelJson(HashMap<String, String> map, JSONObject configObj) {
        if (map == null) {
            return;
        }
        if (map.isEmpty()) {
            return;
        }
        if (configObj == null) {
            return;
        }
        for (String name : map.keySet()) {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(map.get(name))) {
                continue;
            }
            String[] names = name.split("_");
            if (names.length == 0) {
                continue;
            }
            String key = null;
            if (name.endsWith(".model")) {
                key = names[0] + "RemoteModelPath";
            } else if (name.endsWith(".license")) {
                key = names[0] + "RemoteLicensePath";
            }
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            try {
                configObj.put(key, map.get(name));
            } catch (Exception e) {
            }
        }
    }

    private void startUbtTrackingIfNeeded(long nowTimeMillis) {
        if (ubtTrackingSession != null && !ubtTrackingSession.started) {
            ubtTrackingSession.started = true;
            ubtTrackingSession.startQcPage(nowTimeMillis);
        }
    }

    public void setNewFlowOkhttpClient(OkHttpClient okHttpClient) {
        if (createVideoHandler != null) {
            createVideoHandler.videoFileManager.okHttpClient = okHttpClient;
        }
    }


    private void clearVideoPic() {
        if (createVideoHandler != null) {
            VideoFileManager vfm = createVideoHandler.videoFileManager;
            vfm.executor.execute(new ClearVideoTask(vfm));
        }
        curColor = 4;
    }

    private void saveVideoFrame(
            byte[] bytes,
            int width,
            int height,
            int orientation,
            int color
    ) {
        if (createVideoHandler != null) {
            VideoFileManager vfm = createVideoHandler.videoFileManager;
            // NV21 帧要求宽高为偶数、方向合法且数据长度足够
            boolean validFrame = bytes != null && width > 0 && height > 0
                    && (width & 1) == 0 && (height & 1) == 0
                    && (orientation == 0 || orientation == 90 || orientation == 180 || orientation == 270)
                    && (long) width * height * 3L / 2L <= Integer.MAX_VALUE
                    && bytes.length >= (long) width * height * 3L / 2L;
            if (!validFrame) {
                IvLogger.logDebug("EncoderFileManage", "Invalid NV21 video frame");
            } else {
                vfm.executor.execute(new EncodeFrameTask(vfm, bytes, width, height, orientation, color));
            }
        }
    }

    public void stop() {
    }

    public void release() {
        if (nativePointer != 0) {
            nativeDestroyInstance(nativePointer);
            nativePointer = 0;
        }
    }

    private void zipAuroraDataToFile(
            boolean saveAuroraDataPackage,
            boolean saveVideo,
            String debugKey
    ) {
        IvLogger.logDebug("", "native call zipAuroraDataToFile");
        if (imuDataHandler != null) {
            imuDataHandler.flush();
        }
        if (createVideoHandler != null) {
            LivenessCheckListener listener = checkListener;
            VideoFileManager vfm = createVideoHandler.videoFileManager;
            boolean v = saveAuroraDataPackage;
            Executor exec = vfm.executor;
            if (v) {
                exec.execute(new DeleteVideoTask(vfm));
            } else {
                exec.execute(new ClearVideoTask(vfm));
            }
            exec.execute(new SaveVideoTask(vfm, v, saveVideo, listener, debugKey));
        }
    }

    private String generateUUID() {
        return UUID.randomUUID().toString();
    }

    public void receiveFrames(final byte[] bytes, int width, int height, int orientation, long timestamp) {
        if (!mLoadStaticLibSuccess) {
            return;
        }
        final byte[] realBytes = Arrays.copyOf(bytes, bytes.length);
        executor.execute(() -> {
            if (isIfdModelLoadSuccess) {
                // 人脸检测结果交给 native
                mFrameBank.setFrameTimeStamp(timestamp);
                Bitmap bitmap = mIVInhouseFaceDetection.convertYuvToBitmap(realBytes, width, height, orientation);
                SparseArray<Face> faceSparseArray = mIVInhouseFaceDetection.detect(bitmap);
                mFrameBank.setFrame(bitmap);
                nativeReceiveDetection(faceSparseArray);
            }else {
                // 模型未加载成功时传入空帧
                mFrameBank.setFrameTimeStamp(System.currentTimeMillis());
                mFrameBank.setFrame(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
                nativeReceiveDetection(new SparseArray<>());
            }
        });
        if (startRecordVideo) {
            int index = cameraFrameCount.getAndIncrement();
            if (index % videoThreadCollectionCount == 0) {
                saveVideoFrame(
                        realBytes,
                        width,
                        height,
                        orientation,
                        curColor
                );
            }
        }
    }

    @Override
    public void finalize() {
        try {
            executor.shutdown();
            if (!endLiveness) {
                Monitor.monitorFlow(
                        Monitor.BizType.ALC,
                        jsonConfig.optString("productLine"),
                        jsonConfig.optString("userId"),
                        "12.6.0.5",
                        this.sessionId,
                        "0",
                        Monitor.getMonitorCode(900, Monitor.BizType.ALC)
                );
            }
            nativeDestroyInstance(nativePointer);
        } catch (Exception e) {
            IvLogger.log(null, "", "finalize:" + e);
        }
    }

    @NonNull
    public String getProductLine() {
        return jsonConfig.optString("productLine");
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    @NonNull
    public String getUserId() {
        return jsonConfig.optString("userId");
    }

    @NonNull
    public InitializationResult getInitializationResult() {
        return initializationResult;
    }

    @NonNull
    public static String resolveNativeFrameConfig(@NonNull Context context, @NonNull String originalConfigJson) {
        String configFileName = "alc_config_" + "12.6.0.5".replace('.', '_') + ".json";
        ModelUtils modelUtils = ModelUtils.INSTANCE;

        // 1. 尝试加载远程 config
        String remoteConfig = modelUtils.readFile(modelUtils.getModelDirectory(context, false), configFileName);

        // 2. 本地兜底 config
        StringBuilder builder = new StringBuilder();
        String localConfig;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(configFileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            localConfig = builder.toString();
        } catch (IOException e) {
            localConfig = "";
        }

        // 3. 解析策略
        JSONObject policy = NativeFramePolicyParser.parseNativeFramePolicy(remoteConfig);
        if (policy == null) {
            policy = NativeFramePolicyParser.parseNativeFramePolicy(localConfig);
        }

        int sdkInt = Build.VERSION.SDK_INT;

        CameraCapabilityChecker cameraChecker = new CameraCapabilityChecker(context);

        try {
            JSONObject configObj = new JSONObject(originalConfigJson);
            configObj.remove("useNativeFrame");
            configObj.remove("nativeFrameCameraDowngraded");
            boolean useNativeFrame = false;

            // 4. 判定是否满足条件
            if (
                    sdkInt >= 24
                            && NativeFramePolicyParser.allValuesIntegral(policy)
            ) {
                String productLine = configObj.optString("productLine", "");
                long threshold = policy.optLong(productLine, policy.optLong("default", 0));
                if (!productLine.isEmpty() && threshold > 0) {
                    if (threshold >= 100 || NativeFramePolicyParser.random.nextInt(100) + 1 <= threshold) {
                        useNativeFrame = true;
                    }
                }
            }

            if (useNativeFrame) {
                boolean hasBack;
                try {
                    hasBack = cameraChecker.hasNonCompatibleBackCamera();
                } catch (Exception e) {
                    // 检测异常时按 hasBack=true 处理
                    hasBack = true;
                }

                if (!hasBack) {
                    configObj.put("nativeFrameCameraDowngraded", true);
                } else {
                    configObj.put("useNativeFrame", true);
                }
            }
            originalConfigJson = configObj.toString();
        } catch (Exception ignored) {
            return originalConfigJson;
        }
        return originalConfigJson;
    }

    public static boolean resolveUseNativeFrame(JSONObject config, int sdkInt) {
        return sdkInt >= 24 && config.optBoolean("useNativeFrame", false);
    }

    private String descriptionForDataTracker(int result) {
        switch (result) {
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
            case 15:
                return "timeExpiredEyeInvalid";
            case 16:
                return "timeExpiredInteraction";
            case 17:
                return "invalidParameters";
            default:
                return "";
        }
    }

    private native long nativeCreateInstance(
            Context context,
            String config,
            String sessionId,
            String country,
            String userId,
            String versionName,
            boolean useNativeFrame
    );

    private native void nativeDestroyInstance(long pointer);

    private native void nativeReceiveDetection(SparseArray<Face> sparseArray);
}
