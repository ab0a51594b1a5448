package com.dalveren.app.container.rn.pfb;

import java.lang.ref.WeakReference;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.util.ReportStatus;
import com.dalveren.addon.pfbmanager.PfbManager;
import com.dalveren.app.commonbiz.baseui.manager.UiManager;
import com.dalveren.app.container.setting.pfb.PfbStatusMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** 同步结果回调：成功时展示完成消息，无变化时按失败处理 */
public final class PfbSyncSuccessHandler implements Function1 {
    public final WeakReference viewRef;
    public final PfbStatusView view;

    public PfbSyncSuccessHandler(WeakReference ref, PfbStatusView v) {
        this.viewRef = ref;
        this.view = v;
    }

    @Override
    public Object invoke(Object isSuccess) {
        // Unboxing throws if the argument is null; false means nothing changed and is treated as a
        // failure.
        boolean success = (Boolean) isSuccess;
        WeakReference<PfbStatusView> ref = viewRef;
        PfbStatusView v = view;
        if (success) {
            // Sync state is cleared before the manager and view are told, so a later sync starts
            // fresh.
            ReactPush.clearSyncState();
            PfbManager pfbManager = PfbManagerHolder.pfbManager;
            if (pfbManager != null) {
                pfbManager.setSyncSuccess(true);
            }
            PfbStatusView view = ref.get();
            // The view is updated only while it is still alive, not dismissed and marked syncing.
            if (view != null && !view.dismissed && view.syncing) {
                view.showMessage(new PfbStatusMessage("The RN PFB has been download successfully", ReportStatus.SYNC_COMPLETE));
                // Display mode 0 keeps syncing set and records state 1; other modes clear syncing
                // 2000 ms later so the message stays visible.
                if (view.displayMode != 0) {
                    view.postDelayed(new ClearSyncingRunnable(view), 2000L);
                } else {
                    view.syncState = 1;
                }
            }
        } else {
            UiManager.instance.log(null, "No Change for Current pfb");
            // Uses the strongly held view, so the failure path runs even when the weak reference
            // has been cleared.
            v.onSyncFailed(new Exception("No Change"));
        }
        return Unit.INSTANCE;
    }
}
