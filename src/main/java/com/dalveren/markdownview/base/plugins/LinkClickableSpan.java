package com.dalveren.markdownview.base.plugins;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

/**
 * Click target placed on images; a link span over the same range takes priority, otherwise the
 * callback gets an IMAGE click.
 */
public final class LinkClickableSpan extends ClickableSpan {
   @NotNull
   public final String url;
   @NotNull
   public final LinkCallback callback;

   @Override
   public void onClick(@NotNull View widget) {
      // Anything other than a TextView with spanned text ignores the click.
      TextView textView = widget instanceof TextView ? (TextView) widget : null;
      CharSequence text = textView != null ? textView.getText() : null;
      Spanned spanned = text instanceof Spanned ? (Spanned) text : null;
      if (spanned != null) {
         int start = spanned.getSpanStart(this);
         int end = spanned.getSpanEnd(this);
         // A negative position means this span is no longer attached to the text.
         if (start >= 0 && end >= 0) {
            // Uses the first link span found in the clicked range, or null if there is none.
            SpLinkSpan spLinkSpan = (SpLinkSpan) kotlin.collections.ArraysKt.firstOrNull(spanned.getSpans(start, end, SpLinkSpan.class));
            if (spLinkSpan != null) {
               spLinkSpan.onClick(widget);
            } else {
               CharSequence clickedText = spanned.subSequence(start, end);
               this.callback.onLinkClick(LinkCallback.LinkClickTarget.IMAGE, this.url, clickedText.toString());
            }
         }
      }
   }

   @Override
   public void updateDrawState(@NotNull TextPaint ds) {
   }

   public LinkClickableSpan(@NotNull String url, @NotNull LinkCallback callback) {
      this.url = url;
      this.callback = callback;
   }
}
