/*
 * Base for chat windows. Subclasses implement attach and call prepare to record the host, and the
 * view is set separately before that.
 */
package com.dalveren.livechat.chatcore.window;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A live chat window around one view: inline in an activity's content or floating over the app.
 * The view is set first; attach shows it for a host activity, which the window keeps weakly.
 */
public abstract class BaseWindow implements WindowController {
  protected View view;
  /**
   * Starts as a reference to null, so get() can be called before any attach. The window never
   * holds its activity strongly.
   */
  protected WeakReference<Activity> host = new WeakReference<>(null);

  public void setView(View view) {
    this.view = view;
  }

  public abstract void attach(Activity host);

  /** Remembers the activity the view is being attached for. */
  protected void prepare(Activity host) {
    this.host = new WeakReference<>(host);
  }
}
