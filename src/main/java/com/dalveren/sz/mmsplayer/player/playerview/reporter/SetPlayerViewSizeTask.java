package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.sz.mmsplayercommon.util.ConfigUtil;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;
import com.dalveren.sz.mmsplayercommon.util.RecordViewSizeTask;
import com.dalveren.sz.mmsplayercommon.util.ScheduleServiceProvider;
import com.dalveren.sz.mmsplayercommon.util.ViewSizeRecorder;
import com.dalveren.sz.szthreadkit.ThreadKit;

/**
 * Reads the view's current size into the reporter and, when a render model is set, records that
 * size keyed by the render model.
 */
public final class SetPlayerViewSizeTask implements Runnable {
    public final PlayerEventReporter reporter;
    public final View view;

    public SetPlayerViewSizeTask(PlayerEventReporter reporter, View view) {
        this.reporter = reporter;
        this.view = view;
    }

    @Override
    public final void run() {
        PlayerEventReporter reporter = this.reporter;
        View view = this.view;
        reporter.viewWidth = view.getWidth();
        reporter.viewHeight = view.getHeight();
        // Only a render model that converts to zero or more is recorded; a negative result skips
        // the recording, but the size fields and log line above and below are still updated.
        if (ConfigUtil.toInt(reporter.renderModel) > -1) {
            ViewSizeRecorder recorder = ViewSizeRecorder.getInstance();
            String key = String.valueOf(reporter.renderModel);
            int width = reporter.viewWidth;
            int height = reporter.viewHeight;
            // A view not yet laid out reports zero width or height, so such sizes are never
            // recorded.
            if (!TextUtils.isEmpty(key) && height > 0 && width > 0 && recorder.store != null) {
                RecordViewSizeTask task = new RecordViewSizeTask(recorder, key, height, width);
                TaskScheduleService service = ScheduleServiceProvider.getService();
                // Fall back to the shared executor when no schedule service is available
                if (service != null) {
                    // Recording runs serially under one queue name, so writes from several players
                    // are applied one at a time.
                    service.serialExecute("ViewSizeRecorder_RecordViewSize", task);
                } else {
                    ThreadKit.getExecutor().execute(task);
                }
            }
        }
        LogUtil.log(reporter.logTag + " #setPlayerView viewWidth=" + reporter.viewWidth + ", viewHeight="
                + reporter.viewHeight);
    }
}
