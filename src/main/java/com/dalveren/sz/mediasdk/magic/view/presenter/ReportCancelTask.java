package com.dalveren.sz.mediasdk.magic.view.presenter;

import com.dalveren.sz.mediasdk.magic.MagicItem;

/**
 * Reports state 2 for an item, using its position and magic id.
 */
public final class ReportCancelTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final MagicItem magicItem;

    public ReportCancelTask(MagicPanelPresenterImpl presenter, MagicItem magicItem) {
        this.presenter = presenter;
        this.magicItem = magicItem;
    }

    @Override
    public final void run() {
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            String magicId = magicItem.getMagicId();
            // This task always sends state 2.
            listener.onItemState(magicItem.getPosition(), 2, magicId);
        }
    }
}
