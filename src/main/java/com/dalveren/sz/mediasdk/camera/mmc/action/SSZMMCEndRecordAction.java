package com.dalveren.sz.mediasdk.camera.mmc.action;

import com.dalveren.spmgaar.spmgparam.SPMGParameterObj;
import com.dalveren.sz.mediasdk.camera.mmc.SSZMMCCustomEventDispatcher;
import com.dalveren.sz.mediasdk.camera.mmc.SSZMMCCustomEventListener;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.mediasdk.ui.fragment.mediatake.MediaTakeCustomEventListener;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.videorecorder.videoengine.renderable.UiThreadRenderable;

import org.jetbrains.annotations.NotNull;

/**
 * Handles event type 11 by ending the current recording through the tool panel's camera button
 * helper.
 */
public class SSZMMCEndRecordAction implements SSZMMCCustomAction {

    public SSZMMCEndRecordAction() {

    }

    @Override
    public void doAction(SPMGParameterObj parameterObj, UiThreadRenderable uiThreadRenderable,
                         @NotNull SSZMMCCustomEventDispatcher customEventDispatcher) {
        LogUtil.log("ISSZMMCCustomAction", "SSZMMCEndRecordAction doAction");
        if (customEventDispatcher != null) {
            SSZMMCCustomEventListener eventListener = customEventDispatcher.getCustomEventListener();
            if (eventListener != null) {
                // Assumes the dispatcher's listener is a MediaTakeCustomEventListener; any other
                // listener type throws ClassCastException.
                SSZMediaToolPanel toolPanel = ((MediaTakeCustomEventListener) eventListener).fragment.toolPanel;
                if (toolPanel != null) {
                    toolPanel.getCameraBtnHelper().endRecord();
                }
            }
        }

    }

    @Override
    public int getPriority() {
        // Shares priority 6 with the start-record action.
        return 6;
    }

    @Override
    public int getEventType() {
        return 11;
    }
}
