package com.dalveren.livenesscheckaurora.core;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public final class CameraCapabilityChecker {

    public final Context context;

    public CameraCapabilityChecker(Context context) {
        this.context = context;
    }
    /**
     * Returns true if a front-facing camera exists that is not LEGACY and, when it reports its
     * capabilities, lists BACKWARD_COMPATIBLE.
     */
    public final boolean hasNonCompatibleBackCamera() throws CameraAccessException {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        String[] cameraIds = manager.getCameraIdList();
        for (String cameraId : cameraIds) {
            CameraCharacteristics c = manager.getCameraCharacteristics(cameraId);
            Integer facing = c.get(CameraCharacteristics.LENS_FACING);
            Integer level = c.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                // Detect LEGACY
                boolean isLegacy = false;
                if (level != null
                        && (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)) {
                    isLegacy = true;
                }

                // Check backward-compatible capability on front camera only
                boolean hasBackwardCompatible = true;
                // When a camera reports no capability list at all, it is assumed backward
                // compatible rather than rejected.
                int[] caps = c.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                if (caps != null) {
                    boolean found = false;
                    for (int cap : caps) {
                        if (cap
                                == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                            found = true;
                            break;
                        }
                    }
                    hasBackwardCompatible = found;
                }

                if (!isLegacy && hasBackwardCompatible) {
                    return true;
                }
            }
        }
        return false;
    }
}
