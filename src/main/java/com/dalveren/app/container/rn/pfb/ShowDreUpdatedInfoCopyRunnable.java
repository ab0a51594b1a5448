package com.dalveren.app.container.rn.pfb;

import com.ixtefen.reactpush.util.ReportStatus;
import com.dalveren.app.container.setting.pfb.PfbStatusMessage;

/** 展示 “INFO: The DRE had been update successfully” 的另一份拷贝 */
public final class ShowDreUpdatedInfoCopyRunnable implements Runnable {
    public final PfbStatusView view;

    public ShowDreUpdatedInfoCopyRunnable(PfbStatusView v) {
        this.view = v;
    }

    @Override
    public void run() {
        // Same text and form as ShowDreUpdatedInfoRunnable.
        view.showMessage(new PfbStatusMessage("INFO: The DRE had been update successfully", ReportStatus.INFO, 1));
    }
}
