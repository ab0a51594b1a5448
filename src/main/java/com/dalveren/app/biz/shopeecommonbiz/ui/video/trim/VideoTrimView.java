/*
 * Holds the activity and dialog helper that ClearTaskRunnable.inject sets on it; the fields are
 * public for that reason and stay null until inject runs.
 */
package com.dalveren.app.biz.shopeecommonbiz.ui.video.trim;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.commonbiz.baseui.ui.common.DialogHelper;

/**
 * The trim screen's view; the tree holds only what the video component injects into it (its
 * activity and dialog helper).
 */
public class VideoTrimView extends FrameLayout {
    public Activity activity;
    public DialogHelper dialogHelper;

    public VideoTrimView(Context context) {
        super(context);
    }
}
