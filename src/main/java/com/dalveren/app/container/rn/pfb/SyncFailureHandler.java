package com.dalveren.app.container.rn.pfb;

import java.lang.ref.WeakReference;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.util.ReportStatus;
import com.dalveren.addon.pfbmanager.PfbManager;
import com.dalveren.app.container.setting.pfb.PfbStatusMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** 同步失败回调：清理 PFB cookie，展示错误并弹出错误对话框 */
public final class SyncFailureHandler implements Function1 {
    public final WeakReference viewRef;
    public final PfbStatusView view;

    public SyncFailureHandler(WeakReference ref, PfbStatusView v) {
        this.viewRef = ref;
        this.view = v;
    }

    @Override
    public Object invoke(Object exception) {
        Exception e = (Exception) exception;
        // A null failure gets a generic exception, so the message and dialog code below never see
        // null.
        if (e == null) {
            e = new Exception("RN sync failed");
        }
        WeakReference<PfbStatusView> ref = viewRef;
        PfbStatusView v = view;
        // Cookie and sync state are cleared before anyone is notified, so the next attempt starts
        // clean.
        PfbCookieUtil.clearPfbCookie();
        ReactPush.clearSyncState();
        PfbManager pfbManager = PfbManagerHolder.pfbManager;
        if (pfbManager != null) {
            pfbManager.onSyncError(e);
        }
        PfbStatusView view = ref.get();
        if (view != null && !view.dismissed && view.syncing) {
            // State -1 marks failure; 1 marks success in the success handler.
            view.syncState = -1;
            String msg = e.getMessage();
            // A blank message is used when the exception has none, so the text is never null.
            view.showMessage(new PfbStatusMessage(msg != null ? msg : " ", ReportStatus.SYNC_FAILED));
            // The dialog appears 2000 ms later, after the failure message has been shown.
            view.postDelayed(new ShowRnErrorDialogRunnable(view, e), 2000L);
        }
        // Always runs, even when the weak view is gone, just as in the success handler.
        v.onSyncFailed(e);
        return Unit.INSTANCE;
    }
}
