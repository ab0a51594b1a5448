package com.dalveren.markdownview.rn;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dalveren.markdownview.base.MarkdownRenderer;
import com.dalveren.markdownview.base.MarkdownView;

import org.jetbrains.annotations.NotNull;

@SuppressLint({"ViewConstructor"})
public final class ReactMarkdownView extends MarkdownView {
   // Stays true from posting until the RevealTask runs, so repeated triggers within one frame post
   // only one task.
   public boolean revealScheduled;
   public MarkdownShadowNode.ContentSize contentSizeListener;
   public final boolean revealEnabled;

   public ReactMarkdownView(@NotNull Context context, @NotNull MarkdownRenderer renderer) {
      // The 6 and the trailing null follow the Kotlin default-arguments constructor form, leaving
      // the attribute set and style at their defaults.
      super(context, null, 0, renderer);
      this.setOnErrorListener(new ErrorForwarder(context, this));
      this.setOnStateChangeListener(new StateForwarder(context, this));
      this.revealEnabled = true;
   }

   @Override
   public void onTextApplied() {
      this.scheduleReveal();
   }

   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Only a width change re-flows the text, so a change in height alone does not reveal again.
      if (w != oldw) {
         this.scheduleReveal();
      }
   }

   // Posts a RevealTask unless one is already scheduled
   public final void scheduleReveal() {
      if (this.revealEnabled && !this.revealScheduled) {
         this.revealScheduled = true;
         this.post(new ContentSizeReporter(this));
      }
   }

   @Override
   public void requestLayout() {
      super.requestLayout();
      // Every layout request also schedules a reveal, which keeps the reported content in step
      // with layout.
      this.scheduleReveal();
   }
}
