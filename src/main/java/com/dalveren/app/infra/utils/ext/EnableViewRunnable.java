package com.dalveren.app.infra.utils.ext;

import android.view.View;

/**
 * Re-enables a view after a debounce delay.
 */
public final class EnableViewRunnable implements Runnable {
  public final View view;

  public EnableViewRunnable(View view) {
    this.view = view;
  }

  @Override
  public final void run() {
    this.view.setEnabled(true);
  }
}
