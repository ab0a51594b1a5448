package com.dalveren.app.container.rn.pfb;

/** PfbStatusView.setSyncing(false) */
public final class ClearSyncingRunnable implements Runnable {
    public final PfbStatusView view;

    public ClearSyncingRunnable(PfbStatusView v) {
        this.view = v;
    }

    @Override
    public void run() {
        // Posted 2000 ms after a successful sync so the completion message stays visible first.
        view.setSyncing(false);
    }
}
