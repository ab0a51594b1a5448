package com.dalveren.app.infra.utils.ext;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the delegate, then disables the view for debounceMillis to swallow repeated taps.
 */
public final class DebouncedClickListener implements View.OnClickListener {
  public final View.OnClickListener delegate;
  public final View view;
  public final int debounceMillis;

  public DebouncedClickListener(
      int debounceMillis, @NotNull View.OnClickListener delegate, @NotNull View view) {
    this.delegate = delegate;
    this.view = view;
    this.debounceMillis = debounceMillis;
  }

  @Override
  public final void onClick(View v) {
    // The delegate runs before disabling, so a delegate that re-enables the view is overridden
    // until the delay passes.
    this.delegate.onClick(v);
    this.view.setEnabled(false);
    this.view.postDelayed(new EnableViewRunnable(this.view), (long) this.debounceMillis);
  }
}
