/*
 * Routes an MMC effect's custom events to a fixed set of three actions; for each event, only the
 * actions whose event type matches run, in order of priority. Each action gets the dispatcher
 * itself, so it reaches the listener, the camera data and the camera helper through the getters.
 */
package com.dalveren.sz.mediasdk.camera.mmc;

import com.dalveren.spmgaar.spmgparam.SPMGParameterObj;
import com.dalveren.sz.mediasdk.camera.ClearTaskRunnable;
import com.dalveren.sz.mediasdk.camera.mmc.action.SSZMMCCustomAction;
import com.dalveren.sz.mediasdk.camera.mmc.action.SSZMMCEndRecordAction;
import com.dalveren.sz.mediasdk.camera.mmc.action.SSZMMCMagicConfigAction;
import com.dalveren.sz.mediasdk.camera.mmc.action.SSZMMCStartRecordAction;
import com.dalveren.sz.mediasdk.data.CameraDataManager;
import com.dalveren.videorecorder.videoengine.renderable.UiThreadRenderable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hands each custom event of an MMC effect to the actions of its event type, the higher priority
 * first; the actions reach the page, its camera data and its camera through this dispatcher.
 */
public class SSZMMCCustomEventDispatcher {
    /**
     * Arrays.asList gives a fixed-size list; the order here breaks ties between equal priorities.
     */
    private final List<SSZMMCCustomAction> actions = Arrays.asList(
            new SSZMMCMagicConfigAction(), new SSZMMCStartRecordAction(), new SSZMMCEndRecordAction());
    private final SSZMMCCustomEventListener customEventListener;
    private final CameraDataManager cameraDataManager;
    private final ClearTaskRunnable cameraHelper;

    public SSZMMCCustomEventDispatcher(SSZMMCCustomEventListener customEventListener,
                                       CameraDataManager cameraDataManager, ClearTaskRunnable cameraHelper) {
        this.customEventListener = customEventListener;
        this.cameraDataManager = cameraDataManager;
        this.cameraHelper = cameraHelper;
    }

    public void dispatch(int eventType, SPMGParameterObj parameterObj, UiThreadRenderable uiThreadRenderable) {
        // A new list on each call, so sorting never reorders the shared actions list.
        List<SSZMMCCustomAction> matching = new ArrayList<>();
        for (SSZMMCCustomAction action : actions) {
            if (action.getEventType() == eventType) {
                matching.add(action);
            }
        }
        // Comparing second to first gives descending order: with priorities 1 and 5, the 5 runs
        // first. The sort is stable, so equal priorities keep the order of the actions list.
        matching.sort((first, second) -> Integer.compare(second.getPriority(), first.getPriority()));
        // With no matching action, the event is dropped without notice.
        for (SSZMMCCustomAction action : matching) {
            action.doAction(parameterObj, uiThreadRenderable, this);
        }
    }

    public SSZMMCCustomEventListener getCustomEventListener() {
        return customEventListener;
    }

    public CameraDataManager getCameraDataManager() {
        return cameraDataManager;
    }

    public ClearTaskRunnable getCameraHelper() {
        return cameraHelper;
    }
}
