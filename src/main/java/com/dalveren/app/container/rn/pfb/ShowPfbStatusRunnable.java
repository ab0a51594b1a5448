package com.dalveren.app.container.rn.pfb;

import com.ixtefen.reactpush.util.ReportStatus;
import com.dalveren.app.container.setting.pfb.PfbStatusMessage;

/** 展示 PFB 的一条状态消息 */
public final class ShowPfbStatusRunnable implements Runnable {
    public final String message;
    public final ReportStatus status;
    public final PfbStatusView view;

    public ShowPfbStatusRunnable(String name, ReportStatus status, PfbStatusView v) {
        this.message = name;
        this.status = status;
        this.view = v;
    }

    @Override
    public void run() {
        // The text is the PFB name only; the status carries what happened.
        view.showStatus(new PfbStatusMessage(message, status));
    }
}
