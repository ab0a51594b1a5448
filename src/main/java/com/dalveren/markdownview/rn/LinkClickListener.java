package com.dalveren.markdownview.rn;

import com.facebook.react.bridge.ReactContext;
import com.dalveren.markdownview.base.plugins.LinkCallback;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Adapts the markdown view's LinkCallback to the React side by handing every link event, with the
 * stored callback and context, to MarkdownViewManager.dispatchMarkdownEvent.
 */
public final class LinkClickListener implements LinkCallback {
   public final Function0 callback;
   public final ReactContext reactContext;

   public LinkClickListener(@NotNull ReactContext reactContext, @NotNull Function0 callback) {
      super();
      this.callback = callback;
      this.reactContext = reactContext;
   }

   @Override
   public final void onLinkClick(@NotNull LinkCallback.LinkClickTarget type, @NotNull String url, @NotNull String title) {
      Function0 original = this.callback;
      ReactContext reactContext = this.reactContext;
      // The callback and context are passed on without being changed or checked here.
      MarkdownViewManager.dispatchMarkdownEvent(original, reactContext, type, url, title);
   }
}
