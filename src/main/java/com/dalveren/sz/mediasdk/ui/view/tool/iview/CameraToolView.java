package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediaeffect.core.effect.renders.mmc.SSZMMCRenderEvent;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.MagicEffectHolder;
import com.dalveren.sz.mediasdk.player.SSZFilterInfo;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolEventBean;

import java.util.List;

/**
 * Camera operations the tool panels call on the capture screen: filters, magic effects, recording,
 * zoom, flash, exposure and camera switching.
 */
public interface CameraToolView {

    void applyFilter(SSZFilterInfo modelInfo);

    /**
     * The boolean-returning setters report whether the change took effect, as decided by the
     * implementation.
     */
    boolean setHdrEnabled(boolean isCheck);

    /**
     * Sets the capture mode by an integer code, with separate flags for visibility, animation and
     * forcing.
     */
    void setCaptureMode(int modeCode, boolean visible, boolean animated, boolean force);

    void setQuality(int quality);

    void setFps(int fps);

    boolean isCapturing();

    void setZoom(float ratio);

    void setPreviewSize(int videoRatio, int recordCpuType);

    void setFocusMode(int focus, boolean visible);

    void setBeautyLevel(int level);

    String getMagicName();

    int getBeautyLevel();

    void clearFilter();

    void startRecording();

    void setRatio(double videoRatio);

    void stopRecording();

    void setPaused(boolean paused);

    void resetZoom();

    void switchCamera();

    void pauseRecording();

    List<SSZMediaMagicModel> getMagicModels();


    void setExposure(int value);

    void setMirror(boolean mirror);

    int getCameraId();

    void onRenderEvent(SSZMMCRenderEvent event);

    void setSourceName(String name);

    String getFilterName();

    void onEventBean(ToolEventBean eventBean);

    void setFilterPath(String modelName);

    String getSourcePath();

    boolean isMagicApplied(SSZMediaMagicEffectEntity model);

    boolean isMuted();

    int getFps();

    void setMuted( boolean toggle);

    void setMagicPath(String filterName, boolean apply);

    boolean applyEffect(MagicEffectHolder holder);

    boolean setFaceDetect(boolean isChecked, boolean fromUser);

    /**
     * Type string that BaseToolView compares with "video" to choose its effect slot.
     */
    String getCurrentType();

    boolean applyMagicEffect(SSZMediaMagicEffectEntity entity);



    boolean setFlashEnabled(boolean enabled);

    boolean isFrontCamera();

    boolean isReady();

    boolean isFaceDetected();

    int getZoomLevel();

    boolean toggleFlash(boolean enabled);

    boolean isRecording();
}
