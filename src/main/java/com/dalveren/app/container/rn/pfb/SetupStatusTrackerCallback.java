package com.dalveren.app.container.rn.pfb;

import com.ixtefen.reactpush.ReactPush;
import com.dalveren.app.infra.utils.DataStoreNames;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** 设置状态追踪回调，并标记 RN bundle 同步开始 */
public final class SetupStatusTrackerCallback implements Function0 {
    public final WeakReference viewRef;

    public SetupStatusTrackerCallback(WeakReference ref) {
        this.viewRef = ref;
    }

    @Override
    public Object invoke() {
        WeakReference<PfbStatusView> ref = viewRef;
        PfbStatusView view = ref.get();
        // A dismissed or collected view gets no tracker, so no status reaches it.
        if (view != null && !view.dismissed) {
            com.dalveren.logger.manager.LogManager.getLogger().log(DataStoreNames.INSTANCE.tag, "PFBStatusView: ", "setUpStatusTracker");
            // Replaces any earlier global callback; ReactPush then reports to this view.
            ReactPush.statusCallback = new PfbStatusCallback(view);
            com.dalveren.logger.manager.LogManager.getLogger().log(DataStoreNames.INSTANCE.tag, "PFBStatusView: ", "RN bundle sync start.");
            view.syncing = true;
            // Sets syncing first, then shows the selection on the UI thread.
            view.activity.runOnUiThread(new ShowSelectedPfbRunnable(view));
        }
        return Unit.INSTANCE;
    }
}
