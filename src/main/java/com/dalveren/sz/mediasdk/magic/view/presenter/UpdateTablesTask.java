package com.dalveren.sz.mediasdk.magic.view.presenter;

import java.util.List;

/**
 * Posts the raw, untyped table list to the listener's showTabs.
 */
public final class UpdateTablesTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final List tables;

    public UpdateTablesTask(MagicPanelPresenterImpl presenter, List tables) {
        this.presenter = presenter;
        this.tables = tables;
    }

    @Override
    public final void run() {
        // The listener is read at run time; a null listener skips the update.
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            listener.showTabs(tables);
        }
    }
}
