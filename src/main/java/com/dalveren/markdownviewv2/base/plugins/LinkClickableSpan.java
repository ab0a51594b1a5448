package com.dalveren.markdownviewv2.base.plugins;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

// Tap handling for image spans; an SpLinkSpan in the same range takes the click instead
public final class LinkClickableSpan extends ClickableSpan {
    @NotNull
    public final String url;
    @NotNull
    public final LinkEventListener listener;
    
    public LinkClickableSpan(@NotNull String url, @NotNull LinkEventListener listener) {
        this.url = url;
        this.listener = listener;
    }
    
    /**
     * If the text is not Spanned, or this span has been removed, the tap does nothing.
     */
    @Override
    public void onClick(@NotNull View widget) {
        TextView textView = widget instanceof TextView ? (TextView) widget : null;
        CharSequence text = textView != null ? textView.getText() : null;
        Spanned spanned = text instanceof Spanned ? (Spanned) text : null;
        if (spanned == null) {
            return;
        }
        
        int start = spanned.getSpanStart(this);
        int end = spanned.getSpanEnd(this);
        if (start < 0 || end < 0) {
            return;
        }
        
        // A link span over the same range wins, so a linked image opens the link instead of
        // reporting an image tap.
        SpLinkSpan[] links = spanned.getSpans(start, end, SpLinkSpan.class);
        SpLinkSpan linkSpan = kotlin.collections.ArraysKt.firstOrNull(links);
        if (linkSpan != null) {
            linkSpan.onClick(widget);
            return;
        }
        
        // The title is the text covered by this span.
        listener.onLinkEvent(LinkEventListener.LinkType.IMAGE, url, spanned.subSequence(start, end).toString());
    }
    
    /**
     * Left empty on purpose so the image does not get link color or an underline.
     */
    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
    }
}
