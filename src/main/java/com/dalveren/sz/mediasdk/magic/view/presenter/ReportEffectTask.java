package com.dalveren.sz.mediasdk.magic.view.presenter;

import com.dalveren.sz.mediasdk.magic.MagicItem;

/**
 * Reports state 0 for an item, using its position and magic id.
 */
public final class ReportEffectTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final MagicItem magicItem;

    public ReportEffectTask(MagicPanelPresenterImpl presenter, MagicItem magicItem) {
        this.presenter = presenter;
        this.magicItem = magicItem;
    }

    @Override
    public final void run() {
        // A null listener drops the report without error.
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            String magicId = magicItem.getMagicId();
            listener.onItemState(magicItem.getPosition(), 0, magicId);
        }
    }
}
