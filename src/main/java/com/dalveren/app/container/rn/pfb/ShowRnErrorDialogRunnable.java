package com.dalveren.app.container.rn.pfb;

import com.dalveren.app.commonbiz.baseutils.ui.dialog.DialogUtil;
import com.dalveren.vn.R;

/** 弹出 RN Bundle failed to download with an exception: ... 对话框，回调中 setSyncing(false) */
public final class ShowRnErrorDialogRunnable implements Runnable {
    public final PfbStatusView view;
    public final Exception exception;

    public ShowRnErrorDialogRunnable(PfbStatusView v, Exception e) {
        this.view = v;
        this.exception = e;
    }

    @Override
    public void run() {
        // OK resets syncing; a null exception message shows as "null".
        DialogUtil.showDialog(
                view.getContext(),
                "",
                "RN Bundle failed to download with an exception: " + exception.getMessage(),
                0,
                R.string.sp_label_ok,
                new ResetSyncDialogCallback(view));
    }
}
