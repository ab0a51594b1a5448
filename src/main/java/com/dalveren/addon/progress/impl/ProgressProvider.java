/*
 * Shows a full-screen loading overlay, with a label, over an Activity's content. show and hide
 * toggle the hidden flag. show posts a task to the main looper, and that task builds or reveals
 * the overlay only if hide has not been called in the 400 ms since, so brief operations never
 * flash it. The overlay view is inflated once and then reused across calls.
 */
package com.dalveren.addon.progress.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalveren.addon.progress.ProgressIndicator;
import com.dalveren.vn.R;

public class ProgressProvider implements ProgressIndicator {

  public final Activity activity;
  public View loadingView;
  public CircularProgressIndicator progressWheel;
  public TextView labelView;
  /**
   * Starts true. This flag alone decides whether a delayed show still applies, and it makes
   * repeated show or hide calls no-ops.
   */
  public boolean hidden = true;

  public ProgressProvider(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void show(final String label) {
    if (!hidden) {
      return;
    }
    hidden = false;
    // the loading view is only shown after a short delay
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        // Checked again when the task runs: a hide within the delay, or a finishing Activity,
        // cancels the display.
        if (hidden || activity.isFinishing()) {
          return;
        }

        if (loadingView == null) {
          loadingView = View.inflate(activity, R.layout.loading_layout, null);
          progressWheel = loadingView.findViewById(R.id.progress_wheel);
          labelView = loadingView.findViewById(R.id.label);
          ViewGroup contentViewGroup = (FrameLayout) activity.findViewById(android.R.id.content);
          if (contentViewGroup != null) {
            contentViewGroup.addView(loadingView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
          }
        }
        if (progressWheel != null) {
          // A null or empty label falls back to the default loading string.
          if (!TextUtils.isEmpty(label)) {
            labelView.setText(label);
          } else {
            labelView.setText(R.string.sp_label_loading);
          }
        }
        loadingView.setVisibility(View.VISIBLE);
        if (progressWheel != null) {
          progressWheel.show();
        }
      }
    }, 400);
  }

  @Override
  public void hide() {
    if (hidden) {
      return;
    }
    // Setting the flag first also stops any show task still pending from revealing the overlay.
    hidden = true;
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
    }
    if (progressWheel != null) {
      progressWheel.hide();
    }
  }
}
