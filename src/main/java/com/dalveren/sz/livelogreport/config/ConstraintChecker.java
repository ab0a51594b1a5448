package com.dalveren.sz.livelogreport.config;

import com.dalveren.sz.livelogreport.config.model.deviceSchedule.CodecConstraintModel;
import com.dalveren.sz.livelogreport.config.model.deviceSchedule.DeviceConstraintModel;

public final class ConstraintChecker {

    /**
     * 查找 sceneIds 中包含目标 sceneId 的 device_constraint 条目，多条匹配时取最后一条
     */
    public static DeviceConstraintModel findDeviceConstraint(DeviceConstraintModel[] constraintModels, int sceneId) {
        DeviceConstraintModel targetConstraintModel = null;
        if (constraintModels != null) {
            for (DeviceConstraintModel deviceConstraintModel : constraintModels) {
                if (deviceConstraintModel == null) continue;
                if (deviceConstraintModel.getSceneIds() != null) {
                    for (int target : deviceConstraintModel.getSceneIds()) {
                        if (target == sceneId) {
                            targetConstraintModel = deviceConstraintModel;
                            break;
                        }
                    }
                }
            }
        }
        return targetConstraintModel;
    }

    public static boolean isHwDisabledForDevice(DeviceConstraintModel[] constraintModels, int sceneId) {
        boolean disabledByCloudHwEnable = false;

        // Falls back to the entry listing scene 0 when no entry names the scene.
        DeviceConstraintModel targetConstraintModel = findDeviceConstraint(constraintModels, sceneId);
        if (targetConstraintModel == null) {
            // use default
            targetConstraintModel = findDeviceConstraint(constraintModels, 0);
        }

        if (targetConstraintModel != null) {
            CodecConstraintModel[] codecConstraintModels = targetConstraintModel.getCodecConstraintModels();
            disabledByCloudHwEnable = isCodecHwDisabled(codecConstraintModels, "H264")
                    || isCodecHwDisabled(codecConstraintModels, "H265");
        }
        return disabledByCloudHwEnable;
    }

    /**
     * The last matching codec entry wins; no match means hardware is not disabled.
     */
    public static boolean isCodecHwDisabled(CodecConstraintModel[] codecConstraintModels, String codec) {
        boolean hwDisabled = false;
        if (codecConstraintModels != null) {
            for (CodecConstraintModel codecConstraintModel : codecConstraintModels) {
                if (codecConstraintModel == null) continue;
                if (codec.equals(codecConstraintModel.getCodec())) {
                    hwDisabled = !codecConstraintModel.isHWEnable();
                }
            }
        }
        return hwDisabled;
    }
}
