package com.dalveren.sz.mediasdk.magic.view.presenter;

import com.dalveren.sz.mediasdk.magic.MagicItem;

/**
 * Reports state 4 for an item, using its position and magic id.
 */
public final class ReportFailTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final MagicItem magicItem;

    public ReportFailTask(MagicPanelPresenterImpl presenter, MagicItem magicItem) {
        this.presenter = presenter;
        this.magicItem = magicItem;
    }

    @Override
    public final void run() {
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            String magicId = magicItem.getMagicId();
            // This task always sends state 4.
            listener.onItemState(magicItem.getPosition(), 4, magicId);
        }
    }
}
