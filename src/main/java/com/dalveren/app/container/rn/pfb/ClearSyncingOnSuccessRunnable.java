package com.dalveren.app.container.rn.pfb;

/** 调用 setSyncing(false) */
public final class ClearSyncingOnSuccessRunnable implements Runnable {
    public final PfbStatusView view;

    public ClearSyncingOnSuccessRunnable(PfbStatusView v) {
        this.view = v;
    }

    @Override
    public void run() {
        // Ends the syncing flag after a successful sync.
        view.setSyncing(false);
    }
}
