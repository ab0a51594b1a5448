package com.dalveren.app.container.rn.pfb;

import com.ixtefen.reactpush.util.ReportStatus;
import com.dalveren.app.container.setting.pfb.PfbStatusMessage;

/** 展示 “INFO: The DRE had been update successfully” */
public final class ShowDreUpdatedInfoRunnable implements Runnable {
    public final PfbStatusView view;

    public ShowDreUpdatedInfoRunnable(PfbStatusView v) {
        this.view = v;
    }

    @Override
    public void run() {
        // Uses the three-argument message form, the same as the other INFO messages.
        view.showMessage(new PfbStatusMessage("INFO: The DRE had been update successfully", ReportStatus.INFO, 1));
    }
}
