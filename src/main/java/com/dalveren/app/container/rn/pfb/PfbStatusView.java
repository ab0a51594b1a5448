/*
 * startSync sets up a status tracker, then gives the host's download queue a callback. That
 * callback moves the finish and error results to the UI thread before they reach the success and
 * failure handlers. showStatus keeps one line per PFB name and updates it in place, while
 * showMessage always appends a line. The handlers reach the view through a weak reference and can
 * check dismissed, which is set on detach.
 */
package com.dalveren.app.container.rn.pfb;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dalveren.app.container.rn.react.ReactApplication;
import com.dalveren.app.container.setting.pfb.PfbStatusItem;
import com.dalveren.app.container.setting.pfb.PfbStatusMessage;
import com.dalveren.app.infra.utils.DataStoreNames;
import com.ixtefen.reactpush.v0.SyncRequest;
import com.ixtefen.reactpush.v0.UpdateCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The PFB status widget: a list of status lines (one per PFB, plus messages) for an RN bundle sync
 * of the selected PFB, fed by the sync's status callback and its result handlers.
 */
public class PfbStatusView extends LinearLayout {

    /**
     * The activity whose UI thread the sync results are posted to.
     */
    public final Activity activity;

    /** Set once the widget has left its window; handlers then leave it alone. */
    public boolean dismissed;

    /**
     * A public, mutable field; setSyncing is its setter.
     */
    public boolean syncing;

    /** 0: a finished sync stays shown as syncing (syncState 1); other modes leave syncing 2000 ms later. */
    public int displayMode;

    /** 0 while no sync has finished, 1 after a successful one, -1 after a failed one. */
    public int syncState;

    /** The line of each PFB name a status was reported for. */
    private final Map<String, com.dalveren.app.container.setting.pfb.PfbStatusView> statusLines = new HashMap<>();

    /**
     * Lines stack from top to bottom in a vertical layout.
     */
    public PfbStatusView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
    }

    /** Syncs the RN bundles through the host's bundle sync and shows what it reports. */
    public void startSync() {
        // A weak reference lets a long sync finish without keeping the view of a closed screen
        // alive.
        WeakReference<PfbStatusView> ref = new WeakReference<>(this);
        // Runs before sync is called, so the tracker is set up before the sync begins.
        new SetupStatusTrackerCallback(ref).invoke();
        PfbSyncSuccessHandler onSuccess = new PfbSyncSuccessHandler(ref, this);
        SyncFailureHandler onFailure = new SyncFailureHandler(ref, this);
        // onStart does nothing; only the outcome of the sync is shown.
        ReactApplication.getInstance().daggerComponent.provideDownloadQ().sync(new UpdateCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(boolean updated) {
                // Posted with runOnUiThread because the callback can arrive on another thread, and
                // the handlers change views.
                activity.runOnUiThread(() -> onSuccess.invoke(updated));
            }

            @Override
            public void onError(Exception e) {
                activity.runOnUiThread(() -> onFailure.invoke(e));
            }
        }, SyncRequest.DEFAULT);
    }

    /** A PFB's status: the line of that PFB shows it, a new line the first time. */
    public void showStatus(PfbStatusMessage message) {
        // Lines are keyed by message text, so a repeated PFB name updates its line instead of
        // adding another.
        com.dalveren.app.container.setting.pfb.PfbStatusView line = statusLines.get(message.message);
        if (line == null) {
            line = addLine();
            statusLines.put(message.message, line);
        }
        // Replaces the line's content with the latest status for that name.
        line.setStatusView(new PfbStatusItem(message.message, message.status));
    }

    /** A message: a new line. */
    public void showMessage(PfbStatusMessage message) {
        // Messages are not deduplicated: the same text twice makes two lines.
        addLine().setStatusView(new PfbStatusItem(message.message, message.status));
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public void onSyncFailed(Exception e) {
        // Only writes a log entry; the view is not changed here.
        com.dalveren.logger.manager.LogManager.getLogger().log(DataStoreNames.INSTANCE.tag, "PFBStatusView: ", "RN bundle sync failed: " + e.getMessage());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before the superclass detach, so handlers that check dismissed leave alone a view
        // that is leaving its window.
        dismissed = true;
        super.onDetachedFromWindow();
    }

    private com.dalveren.app.container.setting.pfb.PfbStatusView addLine() {
        com.dalveren.app.container.setting.pfb.PfbStatusView line = new com.dalveren.app.container.setting.pfb.PfbStatusView(getContext());
        // Called by hand because the line is built in code rather than inflated, and Android calls
        // onFinishInflate only when it inflates a view from a layout.
        line.onFinishInflate();
        // Full width and its own height, appended below the earlier lines.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return line;
    }
}
