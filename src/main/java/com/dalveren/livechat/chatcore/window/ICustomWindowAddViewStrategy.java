/*
 * Lets outside code replace the way a chat window's view is put into an activity.
 */
package com.dalveren.livechat.chatcore.window;

import android.app.Activity;
import android.view.View;

/** How the app adds an inline live chat window's view to an activity, when it wants its own way (service router). */
public interface ICustomWindowAddViewStrategy {
  /**
   * Receives the host activity and the view to place in it.
   */
  void addView(Activity host, View view);
}
