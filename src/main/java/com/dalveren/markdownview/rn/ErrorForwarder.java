package com.dalveren.markdownview.rn;

import android.content.Context;

import com.dalveren.markdownview.base.MarkdownView;

import org.jetbrains.annotations.NotNull;

/**
 * Error listener installed by ReactMarkdownView. onError takes no action, so errors reported here
 * do not reach JS through this path.
 */
public final class ErrorForwarder implements MarkdownView.OnErrorListener {
   public final Context context;
   public final ReactMarkdownView view;

   public ErrorForwarder(@NotNull Context context, @NotNull ReactMarkdownView view) {
      super();
      this.context = context;
      this.view = view;
   }

   @Override
   public void onError(@NotNull String message) {
   }
}
