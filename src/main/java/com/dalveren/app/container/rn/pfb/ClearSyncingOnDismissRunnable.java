package com.dalveren.app.container.rn.pfb;

/** 调用 setSyncing(false) */
public final class ClearSyncingOnDismissRunnable implements Runnable {
    public final PfbStatusView view;

    public ClearSyncingOnDismissRunnable(PfbStatusView v) {
        this.view = v;
    }

    @Override
    public void run() {
        // Ends the syncing flag so the view leaves its syncing state.
        view.setSyncing(false);
    }
}
