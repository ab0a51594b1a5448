package com.dalveren.sz.mediasdk.camera.mmc.action;

import com.dalveren.spmgaar.spmgparam.SPMGIntParameter;
import com.dalveren.spmgaar.spmgparam.SPMGParameterObj;
import com.dalveren.spmgaar.spmgparam.SPMGParameterType;
import com.dalveren.sz.mediasdk.camera.ClearTaskRunnable;
import com.dalveren.sz.mediasdk.camera.mmc.SSZMMCCustomEventDispatcher;
import com.dalveren.sz.mediasdk.data.CameraDataManager;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.videorecorder.videoengine.renderable.UiThreadRenderable;

import org.jetbrains.annotations.NotNull;

/**
 * Handles event type 0 by making the active camera match the "CameraType" int parameter: 0 selects
 * the back camera, any other value the front camera.
 */
public class SSZMMCMagicConfigAction implements SSZMMCCustomAction {

    public SSZMMCMagicConfigAction() {

    }

    @Override
    public void doAction(SPMGParameterObj parameterObj, UiThreadRenderable uiThreadRenderable,
                         @NotNull SSZMMCCustomEventDispatcher customEventDispatcher) {
        LogUtil.log("ISSZMMCCustomAction", "SSZMMCMagicConfigAction doAction");
        if (parameterObj != null) {
            SPMGParameterType spmgParameterType = parameterObj.getValue("CameraType");
            // Missing or non-int "CameraType" values are ignored and the camera is left alone.
            if (spmgParameterType != null && (spmgParameterType instanceof SPMGIntParameter)) {
                int value = ((SPMGIntParameter) spmgParameterType).mValue;
                CameraDataManager cameraDataManager = customEventDispatcher.getCameraDataManager();
                if (cameraDataManager != null) {
                    // switchCamera toggles rather than selecting a side, so it is called only when
                    // the current side differs from the configured one; calling it otherwise would
                    // flip away from a correct camera.
                    if (cameraDataManager.isFrontCamera()) {
                        if (value != 0) {
                            //配置的摄像头与当前不一致，切换摄像头
                            ClearTaskRunnable cameraHelper = customEventDispatcher.getCameraHelper();
                            if (cameraHelper != null) {
                                cameraHelper.switchCamera();
                            }
                        }
                    } else {
                        if (value == 0) {
                            //配置的摄像头与当前不一致，切换摄像头
                            ClearTaskRunnable cameraHelper = customEventDispatcher.getCameraHelper();
                            if (cameraHelper != null) {
                                cameraHelper.switchCamera();
                            }
                        }
                    }

                }
            }
        }
    }


    @Override
    public int getPriority() {
        // Priority 5, one below the record start and end actions.
        return 5;
    }

    @Override
    public int getEventType() {
        return 0;
    }
}
