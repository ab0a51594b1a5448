package com.dalveren.markdownview.base;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;

/**
 * One streaming step: reveals charsPerTick more characters, then reschedules itself on the view
 * until the whole text is shown.
 */
public final class RevealRunnable implements Runnable {
   public final MarkdownView markdownView;

   public RevealRunnable(MarkdownView markdownView) {
      this.markdownView = markdownView;
   }

   @Override
   public void run() {
      long startTime = SystemClock.currentThreadTimeMillis();
      // Tracing is only begun and ended on the main looper, and both checks use this one value so
      // they stay paired.
      boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
      if (isMainThread) {
         TraceMonitor.beginTrace("run", "com/dalveren/markdownview/base/MarkdownView$revealRunnable$1", "runnable");
      }

      if (this.markdownView.streamEnabled && !this.markdownView.finished) {
         int max = this.markdownView.spannedText.length();
         int current = this.markdownView.streamPosition;
         // Once the position has reached the text length, nothing is posted again, which ends the
         // loop.
         if (current < max) {
            int next = current + this.markdownView.charsPerTick;
            // Clamped to the length, e.g. length 10, position 8, 5 per tick gives 10 rather than
            // 13.
            this.markdownView.streamPosition = Math.min(next, max);
            MarkdownView.setState$default(this.markdownView, MarkdownView.State.RUNNING, false, 2, null);
            this.markdownView.applyText();

            // Reaching the end marks the view STOPPED instead of posting another tick.
            if (this.markdownView.streamPosition < max) {
               this.markdownView.postDelayed(this, this.markdownView.intervalMs);
            } else {
               MarkdownView.setState$default(this.markdownView, MarkdownView.State.STOPPED, false, 2, null);
            }
         }
      }

      if (isMainThread) {
         TraceMonitor.endTrace("run", "com/dalveren/markdownview/base/MarkdownView$revealRunnable$1", "runnable");
      }
      CpuAsmEntry.asmRunnableEntry(startTime,
            "java/lang/Object-com/dalveren/markdownview/base/MarkdownView$revealRunnable$1");
   }
}
