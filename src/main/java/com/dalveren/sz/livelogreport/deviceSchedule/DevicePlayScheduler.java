package com.dalveren.sz.livelogreport.deviceSchedule;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.mms.mmsdetect.DeviceScoreDetector;
import com.dalveren.sz.livelogreport.MmsDataManager;
import com.dalveren.sz.livelogreport.config.ConfigManager;
import com.dalveren.sz.livelogreport.config.model.deviceSchedule.CodecConstraintModel;
import com.dalveren.sz.livelogreport.config.model.deviceSchedule.DeviceConstraintModel;
import com.dalveren.sz.livelogreport.config.model.deviceSchedule.MemoryConstraintModel;
import com.dalveren.sz.mmsplayercommon.util.ConfigUtil;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;
import com.dalveren.sz.mmsplayercommon.util.MmsInfoLogger;
import com.dalveren.sz.szthreadkit.ThreadKit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Builds per-scene playback limits from the mms_vod device constraints and rebuilds them after
 * each config update.
 */
public class DevicePlayScheduler {

    public volatile static DevicePlayScheduler instance;

    @NonNull
    public volatile Bundle mDeviceInfo = new Bundle();

    /**
     * Replaced as a whole map, so readers see either the old or the new set.
     */
    public volatile Map<Integer, PlayConstraint> mPlayConstraints = new ConcurrentHashMap<>();
    /**
     * Only lowered across runs, never reset, so it keeps the smallest count ever seen.
     */
    public int mSupportMaxPlayerCount = Integer.MAX_VALUE;
    public final Map<String, List<String>> mCodecSwitchRecords = new ConcurrentHashMap<>();
    public final List<String> decodeSwitchedCodecs = new ArrayList<>();
    public int mInfoEnvFlags = 0;

    public DevicePlayScheduler() {
        MmsDataManager dataManager = MmsDataManager.getInstance();
        MmsDataManager.ConfigUpdateListener listener = new MmsDataManager.ConfigUpdateListener() {
            @Override
            public void onConfigUpdated() {
                schedule(false);
            }
        };
        synchronized (dataManager) {
            dataManager.configListeners.add(listener);
        }
        // The first run is delayed one second on the main looper and then moved to the executor.
        schedule(true);
    }

    public static DevicePlayScheduler getInstance() {
        if (instance == null) {
            synchronized (DevicePlayScheduler.class) {
                if (instance == null) {
                    instance = new DevicePlayScheduler();
                }
            }
        }
        return instance;
    }

    public final void schedule(boolean delay) {
        int deviceScheduleExp = ConfigUtil.getInt("mms_device_player_schedule_exp", 1);
        boolean deviceScheduleEnable = deviceScheduleExp > 0;

        if (deviceScheduleEnable) {
            if (delay) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> schedule(false), 1000L);
            } else {
                ThreadKit.getExecutor().execute(() -> updatePlayConstraint(this));
            }
        } else {
            LogUtil.info("DevicePlayScheduler", "updatePlayConstraint,  toggle is off");
        }
    }

    public static void updatePlayConstraint(DevicePlayScheduler scheduler) {
        // Called only to make sure the detector exists before scores are read.
        DeviceScoreDetector.getInstance();
        scheduler.mInfoEnvFlags = 0;
        Map<Integer, PlayConstraint> playConstraints = new HashMap<>();
        DeviceConstraintModel[] deviceConstraintModels = MmsDataManager.getInstance().vodModel.getDeviceConstraintModels();
        if (deviceConstraintModels != null) {
            for (DeviceConstraintModel deviceConstraintModel : deviceConstraintModels) {
                // Entries without scene ids are skipped; a null entry would throw here.
                int[] sceneIds = deviceConstraintModel.getSceneIds();
                if (sceneIds == null || sceneIds.length == 0) {
                    continue;
                }

                Map<String, PlayConstraint.CodecConstraint> codecConstraintMap = new HashMap<>();
                CodecConstraintModel[] codecConstraintModels = deviceConstraintModel.getCodecConstraintModels();
                if (codecConstraintModels != null) {
                    for (CodecConstraintModel codecConstraintModel : codecConstraintModels) {
                        String codec = codecConstraintModel.getCodec();
                        if (TextUtils.isEmpty(codec)) {
                            continue;
                        }

                        // 按位记录：1 为硬解，2 为软解
                        int decodeMethod = 0;

                        if (codecConstraintModel.isHWEnable()) {
                            if (DeviceCapability.getInstance().getCpuScore() >= codecConstraintModel.getHWCpuLowestScore()
                                    && DeviceCapability.getInstance().getMemoryScore() >= codecConstraintModel.getHWMemoryLowestScore()) {
                                decodeMethod = decodeMethod | 1;
                            }
                        }

                        if (codecConstraintModel.isSWEnable()) {
                            if (DeviceCapability.getInstance().getCpuScore() >= codecConstraintModel.getSWCpuLowestScore()
                                    && DeviceCapability.getInstance().getMemoryScore() >= codecConstraintModel.getSWMemoryLowestScore()) {
                                decodeMethod = decodeMethod | 2;
                            }
                        }

                        // H264 always keeps software decoding, whatever the constraint says.
                        if ("H264".equalsIgnoreCase(codecConstraintModel.getCodec())) {
                            decodeMethod = decodeMethod | 2;
                        }

                        // Codecs that switched decoders too often lose hardware decoding; flags 4
                        // and 8 record this for H264 and H265.
                        if (scheduler.decodeSwitchedCodecs.contains(codec)) {
                            decodeMethod = (decodeMethod & (~1));
                            LogUtil.info("DevicePlayScheduler", "generateCodecConstraintMap, " + codec + ", switch decode too many times");

                            scheduler.mInfoEnvFlags = scheduler.mInfoEnvFlags
                                    | ("H264".equalsIgnoreCase(codec) ? 4 : 0)
                                    | ("H265".equalsIgnoreCase(codec) ? 8 : 0);
                        }

                        DeviceCapability capability = DeviceCapability.getInstance();
                        boolean hwDecodeSupported;
                        try {
                            capability.loadCodecInfo();
                            // 未检测过的 codec 视为支持硬解
                            if (capability.checkedCodecs.contains(codec)) {
                                hwDecodeSupported = capability.hwDecodeCodecs.contains(codec);
                            } else {
                                hwDecodeSupported = true;
                            }
                        } catch (Throwable t) {
                            LogUtil.exception("isSupportHWDecodeType", t);
                            hwDecodeSupported = true;
                        }

                        // Flags 1 and 2 record missing MediaCodec support for H264 and H265.
                        if (!hwDecodeSupported) {
                            decodeMethod = decodeMethod & (~1);
                            scheduler.mInfoEnvFlags = scheduler.mInfoEnvFlags
                                    | ("H264".equalsIgnoreCase(codec) ? 1 : 0)
                                    | ("H265".equalsIgnoreCase(codec) ? 2 : 0);

                            LogUtil.info("DevicePlayScheduler", "generateCodecConstraintMap, mediacodec not support " + codec);
                        }

                        codecConstraintMap.put(codec, new PlayConstraint.CodecConstraint(codec, decodeMethod));
                    }
                }

                PlayConstraint.CodecConstraint h265CodecConstraint = codecConstraintMap.get("H265");
                // Software-only when H265 is software-only, or has no method while H264 is
                // software-only; this sets flag 16.
                boolean isSoftware = h265CodecConstraint != null
                        && (h265CodecConstraint.decodeMethod == 2
                        || (h265CodecConstraint.decodeMethod == 0 && codecConstraintMap.get("H264") != null && codecConstraintMap.get("H264").decodeMethod == 2));

                scheduler.mInfoEnvFlags |= isSoftware ? 16 : 0;

                MemoryConstraintModel[] memoryConstraintModels = deviceConstraintModel.getMemoryConstraintModels();
                MemoryConstraintModel defaultMemoryConstraintModel = new MemoryConstraintModel();
                MemoryConstraintModel minMemoryConstraintModel = defaultMemoryConstraintModel;

                if (memoryConstraintModels != null) {
                    for (MemoryConstraintModel memoryConstraintModel : memoryConstraintModels) {
                        // Picks the smallest tier at or above the device memory score, e.g. score
                        // 60 with tiers 50, 70, 90 picks 70.
                        if (DeviceCapability.getInstance().getMemoryScore() <= memoryConstraintModel.getMemoryScore()
                                && minMemoryConstraintModel.getMemoryScore() > memoryConstraintModel.getMemoryScore()) {
                            minMemoryConstraintModel = memoryConstraintModel;
                        }
                    }

                    /**
                     * 对于软解机型，如果有更小的档位，自动降档到更小的档位
                     */
                    if (isSoftware && defaultMemoryConstraintModel != minMemoryConstraintModel) {
                        MemoryConstraintModel lowerMemoryConstraintModel = null;
                        for (MemoryConstraintModel memoryConstraintModel : memoryConstraintModels) {
                            if ((DeviceCapability.getInstance().getMemoryScore() > memoryConstraintModel.getMemoryScore() && (lowerMemoryConstraintModel == null || lowerMemoryConstraintModel.getMemoryScore() < memoryConstraintModel.getMemoryScore()))) {
                                lowerMemoryConstraintModel = memoryConstraintModel;
                            }
                        }
                        if (lowerMemoryConstraintModel != null) {
                            minMemoryConstraintModel = lowerMemoryConstraintModel;
                        }
                    }
                }

                MmsInfoLogger.info("DevicePlayScheduler", "updatePlayConstraint, sceneIds = " + Arrays.toString(sceneIds)
                        + ", isSoftware = " + isSoftware
                        + ", minMemoryConstraintModel = " + minMemoryConstraintModel);

                PlayConstraint playConstraint = new PlayConstraint(minMemoryConstraintModel.getMaxDefn(),
                        minMemoryConstraintModel.getMaxPlayerCount(), codecConstraintMap);

                // All listed scenes share one PlayConstraint object.
                for (int sceneId : sceneIds) {
                    playConstraints.put(sceneId, playConstraint);
                    scheduler.mSupportMaxPlayerCount = Math.min(scheduler.mSupportMaxPlayerCount, playConstraint.maxPlayerCount);
                }
            }
        }

        // Published before the JSON summary is built; a failure there leaves the summary
        // empty.
        scheduler.mPlayConstraints = playConstraints;
        String sceneFormatConstraint = "";
        try {
            JSONObject formatConstraint = new JSONObject();
            for (Map.Entry<Integer, PlayConstraint> entry : playConstraints.entrySet()) {
                JSONObject codecConstraint = new JSONObject();
                for (PlayConstraint.CodecConstraint constraint : entry.getValue().codecConstraints.values()) {
                    codecConstraint.put(constraint.codec, constraint.decodeMethod);
                }
                codecConstraint.put("maxDefn", entry.getValue().maxDefn);
                formatConstraint.put(String.valueOf(entry.getKey()), codecConstraint);
            }

            sceneFormatConstraint = formatConstraint.toString();
        } catch (Throwable ignore) {
        }
        LogUtil.info("DevicePlayScheduler", "updatePlayConstraint, mSupportMaxPlayerCount = " + scheduler.mSupportMaxPlayerCount
                + ", sceneCount = " + playConstraints.size()
                + ", sceneFormatConstraint = " + sceneFormatConstraint);

        // 更新到 ConfigManager
        ConfigManager.getInstance().setSceneFormatConstraint(sceneFormatConstraint);
        scheduler.buildDeviceInfo();
    }

    /**
     * Builds a new Bundle and swaps the reference, so readers never see a half-filled one.
     */
    public void buildDeviceInfo() {
        Bundle bundle = new Bundle();

        //cpu/内存数据
        Bundle machineScoreBundle = new Bundle();
        machineScoreBundle.putInt("cpu_score", DeviceCapability.getInstance().getCpuScore());
        machineScoreBundle.putInt("memory_score", DeviceCapability.getInstance().getMemoryScore());
        bundle.putBundle("machine_score", machineScoreBundle);

        // 设备信息
        Bundle hardwareInfoBundle = new Bundle();
        hardwareInfoBundle.putString("manufacturer", Build.MANUFACTURER);
        hardwareInfoBundle.putString("brand", Build.BRAND);
        hardwareInfoBundle.putString("model", Build.MODEL);
        hardwareInfoBundle.putString("device", Build.DEVICE);
        bundle.putBundle("hardware_info", hardwareInfoBundle);

        // Bit flags from updatePlayConstraint: 1/2 no hardware support, 4/8 too many switches, 16
        // software-only.
        bundle.putInt("downgrade_reason", mInfoEnvFlags);

        mDeviceInfo = bundle;
    }
}
