package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediaeffect.core.effect.renders.mmc.SSZMMCRenderEvent;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.magic.MagicEffectHolder;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.player.SSZFilterInfo;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolEventBean;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.SSZSubToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.ToolItemIcon;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.CameraToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolPanelView;

import java.util.List;

/**
 * Forwards each call to one of two delegates: camera controls go to primaryView, panel and
 * lifecycle calls go to secondaryView. Either delegate may be null, and every method then falls
 * back to a fixed default instead of throwing.
 */
public class ToolWrapper implements CameraToolView, ToolPanelView {

    /**
     * Receives every CameraToolView call; when null, queries return false, 0, -1, "" or null as
     * listed per method.
     */
    public final CameraToolView primaryView;
    /**
     * Receives every ToolPanelView call, including release(); when null, those calls do nothing
     * and queries return false, 0 or null.
     */
    public final ToolPanelView secondaryView;

    public ToolWrapper(CameraToolView primaryView, ToolPanelView secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public void setSourceName(String str) {
        // The field is read once into a local so the null check and the call see the same
        // reference.
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setSourceName(str);
        }
    }

    @Override
    public boolean isItemSelected(int i) {
        // With no panel, no item counts as selected.
        return secondaryView != null && secondaryView.isItemSelected(i);
    }

    @Override
    public ToolItemIcon getItemView(int i, int i2) {
        // Callers must handle null here, since a missing panel yields no item view.
        return secondaryView != null ? secondaryView.getItemView(i, i2) : null;
    }

    @Override
    public boolean isRecording() {
        return primaryView != null && primaryView.isRecording();
    }

    @Override
    public void setMuted(boolean b) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setMuted(b);
        }
    }

    @Override
    public boolean setFlashEnabled(boolean b) {
        return primaryView != null && primaryView.setFlashEnabled(b);
    }

    @Override
    public void onBack() {
        if (this.secondaryView != null) {
            this.secondaryView.onBack();
        }
    }

    @Override
    public boolean isFrontCamera() {
        return primaryView != null && primaryView.isFrontCamera();
    }

    @Override
    public void onAttach() {
        if (this.secondaryView != null) {
            this.secondaryView.onAttach();
        }
    }

    @Override
    public int getZoomLevel() {
        // 0 is the zoom level reported when there is no camera view.
        return primaryView != null ? primaryView.getZoomLevel() : 0;
    }

    @Override
    public void resetZoom() {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.resetZoom();
        }
    }

    @Override
    public void setZoom(float f) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setZoom(f);
        }
    }

    @Override
    public int getCameraId() {
        // -1 is returned when there is no camera view, so callers can tell it apart from a real id
        // such as 0.
        return primaryView != null ? primaryView.getCameraId() : -1;
    }

    @Override
    public String getFilterName() {
        // Returns an empty string rather than null, so track builders can use it directly.
        return primaryView != null ? primaryView.getFilterName() : "";
    }

    @Override
    public boolean applyMagicEffect(SSZMediaMagicEffectEntity SSZMediaMagicEffectEntity) {
        return primaryView != null && primaryView.applyMagicEffect(SSZMediaMagicEffectEntity);
    }

    @Override
    public int getBeautyLevel() {
        // -1 is returned when there is no camera view, unlike getFps and getZoomLevel, which fall
        // back to 0.
        return primaryView != null ? primaryView.getBeautyLevel() : -1;
    }

    @Override
    public void onDetach() {
        if (this.secondaryView != null) {
            this.secondaryView.onDetach();
        }
    }

    @Override
    public boolean isReady() {
        return primaryView != null && primaryView.isReady();
    }

    @Override
    public void setBeautyLevel(int i) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setBeautyLevel(i);
        }
    }

    @Override
    public boolean setFaceDetect(boolean z, boolean z2) {
        return primaryView != null && primaryView.setFaceDetect(z, z2);
    }

    @Override
    public boolean isFaceDetected() {
        return primaryView != null && primaryView.isFaceDetected();
    }

    @Override
    public void setLocked(boolean z) {
        if (this.secondaryView != null) {
            this.secondaryView.setLocked(z);
        }
    }

    @Override
    public void setExpanded(boolean z) {
        if (this.secondaryView != null) {
            this.secondaryView.setExpanded(z);
        }
    }

    @Override
    public void onAction(int i, Object obj) {
        if (this.secondaryView != null) {
            this.secondaryView.onAction(i, obj);
        }
    }

    @Override
    public void hidePanel() {
        if (this.secondaryView != null) {
            this.secondaryView.hidePanel();
        }
    }

    @Override
    public boolean isCapturing() {
        if (primaryView != null) {
            return primaryView.isCapturing();
        }
        return false;
    }

    @Override
    public String getSourcePath() {
        // An empty string is returned when there is no camera view; the listeners pass this value
        // on to the source-name and config lookups.
        return primaryView != null ? primaryView.getSourcePath() : "";
    }

    @Override
    public void onEventBean(ToolEventBean toolEventBean) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.onEventBean(toolEventBean);
        }
    }

    @Override
    public void onRenderEvent(SSZMMCRenderEvent event) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.onRenderEvent(event);
        }
    }

    @Override
    public void notifyItem(int i, Object obj) {
        if (this.secondaryView != null) {
            this.secondaryView.notifyItem(i, obj);
        }
    }

    @Override
    public void setFilterPath(String str) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setFilterPath(str);
        }
    }

    @Override
    public void startRecording() {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.startRecording();
        }
    }

    @Override
    public void applyFilter(SSZFilterInfo filterInfo) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.applyFilter(filterInfo);
        }
    }

    @Override
    public boolean isExpanded() {
        return secondaryView != null && secondaryView.isExpanded();
    }

    @Override
    public void setRatio(double d) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setRatio(d);
        }
    }

    @Override
    public boolean isMagicApplied(SSZMediaMagicEffectEntity SSZMediaMagicEffectEntity) {
        return primaryView != null && primaryView.isMagicApplied(SSZMediaMagicEffectEntity);
    }

    @Override
    public boolean applyEffect(MagicEffectHolder magicEffectHolder) {
        return primaryView != null && primaryView.applyEffect(magicEffectHolder);
    }

    @Override
    public String getMagicName() {
        return primaryView != null ? primaryView.getMagicName() : "";
    }

    @Override
    public void setCaptureMode(int i, boolean z, boolean z2, boolean z3) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setCaptureMode(i, z, z2, z3);
        }
    }

    @Override
    public void refreshPanel() {
        if (this.secondaryView != null) {
            this.secondaryView.refreshPanel();
        }
    }

    @Override
    public int getCurrentState() {
        // 0 is the state reported when there is no panel.
        return secondaryView != null ? secondaryView.getCurrentState() : 0;
    }

    @Override
    public SSZSubToolItemView[] getLeftItemViews() {
        // May be null; callers must check before iterating.
        return secondaryView != null ? secondaryView.getLeftItemViews() : null;
    }

    @Override
    public boolean setHdrEnabled(boolean b) {
        return primaryView != null && primaryView.setHdrEnabled(b);
    }

    @Override
    public void stopRecording() {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.stopRecording();
        }
    }

    @Override
    public void setMagicPath(String str, boolean z) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setMagicPath(str, z);
        }
    }

    @Override
    public void pauseRecording() {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.pauseRecording();
        }
    }

    @Override
    public void dismissPanel() {
        if (this.secondaryView != null) {
            this.secondaryView.dismissPanel();
        }
    }

    @Override
    public void setQuality(int i) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setQuality(i);
        }
    }

    @Override
    public void clearFilter() {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.clearFilter();
        }
    }

    @Override
    public void setFocusMode(int i, boolean z) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setFocusMode(i, z);
        }
    }

    @Override
    public void setMirror(boolean z) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setMirror(z);
        }
    }

    @Override
    public List<SSZMediaMagicModel> getMagicModels() {
        // May be null when there is no camera view; it is not an empty list.
        if (primaryView != null) {
            return primaryView.getMagicModels();
        }
        return null;
    }

    @Override
    public void setPreviewSize(int i, int i2) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setPreviewSize(i, i2);
        }
    }

    @Override
    public void setFps(int i) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setFps(i);
        }
    }

    @Override
    public int getFps() {
        return primaryView != null ? primaryView.getFps() : 0;
    }

    @Override
    public void setProgress(float f, boolean z) {
        if (this.secondaryView != null) {
            this.secondaryView.setProgress(f, z);
        }
    }

    @Override
    public void setLoading(boolean z) {
        if (this.secondaryView != null) {
            this.secondaryView.setLoading(z);
        }
    }

    @Override
    public void switchCamera() {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.switchCamera();
        }
    }

    @Override
    public void setExposure(int i) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setExposure(i);
        }
    }

    @Override
    public boolean toggleFlash(boolean b) {
        // With a camera view present, toggleFlash on it runs once per call here, and its result
        // is returned.
        if (primaryView != null) {
            return primaryView.toggleFlash(b);
        }
        return false;
    }

    @Override
    public boolean isMuted() {
        if (primaryView != null) {
            return primaryView.isMuted();
        }
        return false;
    }

    @Override
    public List<ToolItemIcon> getItems(int i, int i2, boolean z) {
        // May be null when there is no panel, rather than an empty list.
        return secondaryView != null ? secondaryView.getItems(i, i2, z) : null;
    }

    @Override
    public void clearState() {
        if (this.secondaryView != null) {
            this.secondaryView.clearState();
        }
    }

    @Override
    public String getCurrentType() {
        return primaryView != null ? primaryView.getCurrentType() : "";
    }

    @Override
    public void setPaused(boolean b) {
        CameraToolView primaryView = this.primaryView;
        if (primaryView != null) {
            primaryView.setPaused(b);
        }
    }

    /**
     * Only the panel is released here; primaryView gets no release call from this method.
     */
    @Override
    public void release() {
        if (this.secondaryView != null) {
            this.secondaryView.release();
        }
    }
}
