package com.dalveren.app.container.rn.pfb;

import com.ixtefen.reactpush.util.ReportStatus;
import com.dalveren.app.container.setting.pfb.PfbStatusMessage;

/** 展示 “INFO: <msg>” */
public final class ShowPfbInfoRunnable implements Runnable {
    public final String message;
    public final PfbStatusView view;

    public ShowPfbInfoRunnable(PfbStatusView v, String msg) {
        this.message = msg;
        this.view = v;
    }

    @Override
    public void run() {
        // A null msg shows as "INFO: null".
        view.showMessage(new PfbStatusMessage("INFO: " + message, ReportStatus.INFO));
    }
}
