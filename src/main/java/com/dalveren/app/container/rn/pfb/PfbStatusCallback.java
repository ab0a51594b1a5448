package com.dalveren.app.container.rn.pfb;

import com.ixtefen.reactpush.util.Logger3;
import com.ixtefen.reactpush.util.ReportStatus;
import com.dalveren.app.infra.utils.DataStoreNames;

/** Logger3 回调：记录日志，并在 UI 线程上把状态展示到 view */
public final class PfbStatusCallback implements Logger3 {
    public final PfbStatusView view;

    public PfbStatusCallback(PfbStatusView v) {
        this.view = v;
    }

    @Override
    public void report(String pfbName, ReportStatus status) {
        // Logged before the UI hop, so the record exists even if the activity never runs the
        // posted task; status.name() throws on a null status.
        com.dalveren.logger.manager.LogManager.getLogger().log(DataStoreNames.INSTANCE.tag, "PFBStatusView: ", pfbName + ", " + status.name());
        // report may arrive off the main thread, so showing the status goes through runOnUiThread
        // on the view's activity.
        view.activity.runOnUiThread(new ShowPfbStatusRunnable(pfbName, status, view));
    }

    @Override
    public void info(String msg) {
        // String.valueOf turns a null msg into "null" for the log line.
        com.dalveren.logger.manager.LogManager.getLogger().log(DataStoreNames.INSTANCE.tag, "PFBStatusView: ", String.valueOf(msg));
        view.activity.runOnUiThread(new ShowPfbInfoRunnable(view, msg));
    }
}
