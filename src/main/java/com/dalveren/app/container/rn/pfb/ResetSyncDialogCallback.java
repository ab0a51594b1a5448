package com.dalveren.app.container.rn.pfb;

import com.dalveren.materialdialogs.MaterialDialog;

/** 对话框回调：调用 setSyncing(false) */
public final class ResetSyncDialogCallback extends MaterialDialog.ButtonCallback {
    public final PfbStatusView view;

    public ResetSyncDialogCallback(PfbStatusView v) {
        this.view = v;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        view.setSyncing(false);
    }
}
