package com.dalveren.sz.mediasdk.camera.mmc.action;

import android.app.Activity;

import com.dalveren.spmgaar.spmgparam.SPMGParameterObj;
import com.dalveren.sz.mediasdk.camera.mmc.SSZMMCCustomEventDispatcher;
import com.dalveren.sz.mediasdk.camera.mmc.SSZMMCCustomEventListener;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.mediasdk.ui.fragment.mediatake.MediaTakeCustomEventListener;
import com.dalveren.sz.mediasdk.ui.fragment.mediatake.StartRecordRunnable;
import com.dalveren.videorecorder.videoengine.renderable.UiThreadRenderable;

import org.jetbrains.annotations.NotNull;

/**
 * Handles event type 10 by starting a recording on the UI thread of the hosting activity.
 */
public class SSZMMCStartRecordAction implements SSZMMCCustomAction {

    public SSZMMCStartRecordAction() {

    }

    @Override
    public void doAction(SPMGParameterObj parameterObj, UiThreadRenderable uiThreadRenderable,
                         @NotNull SSZMMCCustomEventDispatcher customEventDispatcher) {
        LogUtil.log("ISSZMMCCustomAction", "SSZMMCStartRecordAction doAction");
        if (customEventDispatcher != null) {
            SSZMMCCustomEventListener eventListener = customEventDispatcher.getCustomEventListener();
            if (eventListener != null) {
                MediaTakeCustomEventListener listener = (MediaTakeCustomEventListener) eventListener;
                // Assumes the listener is a MediaTakeCustomEventListener; any other listener type
                // throws ClassCastException.
                Activity activity = listener.fragment.getActivity();
                // With no activity, or one already finishing, the start request is dropped
                // silently.
                if (activity != null) {
                    if (!activity.isFinishing()) {
                        // doAction may be called off the UI thread, so the start is posted through
                        // runOnUiThread, which runs it right away if already on that thread.
                        activity.runOnUiThread(new StartRecordRunnable(listener));
                    }
                }
            }
        }
    }

    @Override
    public int getPriority() {
        return 6;
    }

    @Override
    public int getEventType() {
        return 10;
    }
}
