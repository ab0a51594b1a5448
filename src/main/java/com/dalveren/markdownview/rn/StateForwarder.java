package com.dalveren.markdownview.rn;

import android.content.Context;

import com.dalveren.markdownview.base.MarkdownView;

import org.jetbrains.annotations.NotNull;

/**
 * State listener installed by ReactMarkdownView. onStateChange takes no action, so state strings
 * do not reach JS through this path.
 */
public final class StateForwarder implements MarkdownView.OnStateChangeListener {
   public final Context context;
   public final ReactMarkdownView view;

   public StateForwarder(@NotNull Context context, @NotNull ReactMarkdownView view) {
      super();
      this.context = context;
      this.view = view;
   }

   @Override
   public void onStateChange(@NotNull String state) {
   }
}
