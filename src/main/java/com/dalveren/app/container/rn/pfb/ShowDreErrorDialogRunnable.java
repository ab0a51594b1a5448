package com.dalveren.app.container.rn.pfb;

import com.dalveren.app.commonbiz.baseutils.ui.dialog.DialogUtil;
import com.dalveren.vn.R;

/** 弹出 DRE Bundle failed to download with an exception: 对话框 */
public final class ShowDreErrorDialogRunnable implements Runnable {
    public final PfbStatusView view;
    public final String message;

    public ShowDreErrorDialogRunnable(PfbStatusView v, String message) {
        this.view = v;
        this.message = message;
    }

    @Override
    public void run() {
        // The empty title and 0 are passed as given; OK only dismisses, so syncing is not reset
        // here.
        DialogUtil.showDialog(
                view.getContext(),
                "",
                "DRE Bundle failed to download with an exception: " + message,
                0,
                R.string.sp_label_ok,
                new DismissDialogCallback());
    }
}
