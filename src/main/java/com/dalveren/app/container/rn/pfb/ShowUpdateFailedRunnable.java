package com.dalveren.app.container.rn.pfb;

import com.ixtefen.reactpush.util.ReportStatus;
import com.dalveren.app.container.setting.pfb.PfbStatusMessage;

/** 展示“INFO: name had update failed,errorCode=..,errorMessage=..” */
public final class ShowUpdateFailedRunnable implements Runnable {
    public final String name;
    public final int errorCode;
    public final String errorMessage;
    public final PfbStatusView view;

    public ShowUpdateFailedRunnable(int errorCode, PfbStatusView v, String name, String errorMessage) {
        this.name = name;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.view = v;
    }

    @Override
    public void run() {
        // Null name or message is shown as "null"; the extra argument 1 differs from the 0, 4,
        // null form used for status messages.
        view.showMessage(new PfbStatusMessage(
                "INFO: " + name + " had update failed,errorCode=" + errorCode + ", errorMessage=" + errorMessage,
                ReportStatus.SYNC_FAILED,
                1));
    }
}
