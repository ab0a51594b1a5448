package com.dalveren.sz.mediasdk.magic.view.presenter;

import android.text.TextUtils;

import com.dalveren.sz.mediacamera.apis.cameraview.event.CameraEventLogger;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.view.callback.MagicPanelViewCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;

import kotlin.Unit;

/**
 * Handles the load-state result after a mode change and auto-applies the effect once it has
 * loaded.
 */
public final class ChangeModeContinuation implements bolts.Continuation {
    public final SSZMediaMagicEffectEntity effect;
    public final MagicPanelPresenterImpl presenter;

    public ChangeModeContinuation(SSZMediaMagicEffectEntity effect, MagicPanelPresenterImpl presenter) {
        this.effect = effect;
        this.presenter = presenter;
    }

    @Override
    public final Object then(bolts.Task task) {
        Integer result;
        // A null task or a null result counts as state 0, so no auto-apply happens.
        int state = (task == null || (result = (Integer) task.getResult()) == null) ? 0 : result;
        CameraEventLogger.log(" changeModeInternal magic loadState:", state, "SSZMagicPanelPresenter");
        // Only state 4 triggers applying the effect and showing its tab.
        if (4 == state) {
            // The path is resolved only when empty, so an already set path is kept.
            boolean shouldLoadPath = TextUtils.isEmpty(effect.getMagicPath());
            if (shouldLoadPath) {
                effect.setMagicPath(presenter.magicManager.getModelPath(effect.getMediaMagicModel()));
            }
            LogUtil.log("SSZMagicPanelPresenter", " changeModeInternal auto apply magic");
            MagicPanelViewCallback panelCallback = presenter.viewCallback;
            if (panelCallback != null) {
                // Passes apply and updated as true, force as false and fromEffectPick as true.
                panelCallback.onMagicApply(effect.getTabId(), effect.getLocation(), effect, true, true, false, true);
            }
            MagicPanelListener listener = presenter.listener;
            if (listener != null) {
                String tabId = effect.getTabId();
                listener.showTab(effect.getLocation(), tabId);
            }
        }
        return Unit.INSTANCE;
    }
}
