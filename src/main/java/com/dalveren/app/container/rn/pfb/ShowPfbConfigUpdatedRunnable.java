package com.dalveren.app.container.rn.pfb;

import com.ixtefen.reactpush.util.ReportStatus;
import com.dalveren.app.container.setting.pfb.PfbStatusMessage;

/** 展示 “The DRE PFB config had been download successfully” */
public final class ShowPfbConfigUpdatedRunnable implements Runnable {
    public final PfbStatusView view;

    public ShowPfbConfigUpdatedRunnable(PfbStatusView v) {
        this.view = v;
    }

    @Override
    public void run() {
        // Uses SUCCESS status with the three-argument message form.
        view.showMessage(new PfbStatusMessage("The DRE PFB config had been download successfully", ReportStatus.SUCCESS, 1));
    }
}
