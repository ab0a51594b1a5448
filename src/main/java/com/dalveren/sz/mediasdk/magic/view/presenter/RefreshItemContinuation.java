package com.dalveren.sz.mediasdk.magic.view.presenter;

import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;

import kotlin.Unit;

/**
 * Pushes an item's load status to the listener.
 */
public final class RefreshItemContinuation implements bolts.Continuation {
    public final MagicPanelPresenterImpl presenter;
    public final String tabId;
    public final String title;

    public RefreshItemContinuation(MagicPanelPresenterImpl presenter, String tabId, String title) {
        this.presenter = presenter;
        this.tabId = tabId;
        this.title = title;
    }

    @Override
    public final Object then(bolts.Task task) {
        // A null task or a null listener yields null instead of Unit.
        if (task != null) {
            LogUtil.log("SSZMagicPanelPresenter", " refreshItemLoadStatus state: " + task.getResult());
            MagicPanelListener listener = presenter.listener;
            if (listener != null) {
                // Casting through Number means a null result throws here, even though the log line
                // above printed it.
                listener.onItemStatus(((Number) task.getResult()).intValue(), tabId, title);
                return Unit.INSTANCE;
            }
            return null;
        }
        return null;
    }
}
