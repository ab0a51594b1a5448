package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;
import com.dalveren.app.biz.chat.impl.chat.markdown.ChatMovementMethod;
import com.dalveren.app.biz.chat.impl.chat.markdown.MarkdownImageCache;
import com.dalveren.app.biz.chat.impl.chat.markdown.spans.ChatTableRowSpan;
import com.dalveren.protocol.shop.ImageSizeInfo;
import com.dalveren.sdk.modules.chat.ChatModule;
import com.dalveren.sdk.modules.chat.handler.LinkHandler;

import io.noties.markwon.image.AsyncDrawableSpan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

/**
 * After text is set, this makes images outside tables tappable and swaps loaded images into plain
 * ImageSpans.
 */
public final class ChatTableRowPlugin extends io.noties.markwon.AbstractMarkwonPlugin {

    public static final class LinkClickableSpan extends ClickableSpan {
        @NotNull
        public final String url;

        public LinkClickableSpan(@NotNull String url) {
            this.url = url;
        }

        @Override // android.text.style.ClickableSpan
        public void onClick(@NotNull View view) {
            Context context = view.getContext();
            String url = this.url;
            try {
                LinkHandler linkHandler = ChatModule.getInstance().handler;
                if (linkHandler != null) {
                    linkHandler.openLink(context, url);
                }
            } catch (Throwable throwable) {
                ErrorReporter.report(throwable, throwable);
            }
        }
    }

    @Override
    public void afterSetText(@NotNull TextView textView) {
        Spannable spannable;
        try {
            if (!(textView.getMovementMethod() instanceof ChatMovementMethod)) {
                // A ChatMovementMethod is required so the clickable spans added below receive
                // taps.
                textView.setMovementMethod(ChatMovementMethod.INSTANCE);
            }
            CharSequence text = textView.getText();
            if (text instanceof Spannable) {
                spannable = (Spannable) text;
            } else {
                spannable = null;
            }
            if (spannable != null) {
                SpannableStringBuilder spannableStringBuilder = spannable instanceof SpannableStringBuilder ? (SpannableStringBuilder) spannable : null;
                if (spannableStringBuilder == null) {
                    // Spans are added on a copy when the text is not a builder, and line 618 then
                    // sets that copy back on the view.
                    spannableStringBuilder = new SpannableStringBuilder(spannable);
                }
                // A weak reference so a pending image load does not keep the view alive.
                WeakReference<TextView> weakReference = new WeakReference<>(textView);
                Object[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ChatTableRowSpan.class);
                ArrayList<IntRange> tableRanges = new ArrayList<>(spans.length);
                for (Object rowSpan : spans) {
                    ChatTableRowSpan chatTableRowSpan = (ChatTableRowSpan) rowSpan;
                    tableRanges.add(new IntRange(spannableStringBuilder.getSpanStart(chatTableRowSpan), spannableStringBuilder.getSpanEnd(chatTableRowSpan)));
                }
                // Images outside table rows become clickable and are swapped in once loaded
                for (Object span : spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), AsyncDrawableSpan.class)) {
                    AsyncDrawableSpan imageSpan = (AsyncDrawableSpan) span;
                    int spanStart = spannableStringBuilder.getSpanStart(imageSpan);
                    int spanEnd = spannableStringBuilder.getSpanEnd(imageSpan);
                    boolean insideTable = false;
                    if (!tableRanges.isEmpty()) {
                        Iterator<IntRange> iterator = tableRanges.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            IntRange next = iterator.next();
                            int first = next.getFirst();
                            int last = next.getLast();
                            // An image counts as inside a table only when both its start and end
                            // fall within one row's inclusive range.
                            if (spanStart > last || first > spanStart) {
                                insideTable = false;
                            } else {
                                insideTable = true;
                            }
                            if (insideTable && spanEnd <= last && first <= spanEnd) {
                                insideTable = true;
                                break;
                            }
                            insideTable = false;
                        }
                    }
                    if (!insideTable) {
                        // Adds a link only when the range has no clickable span yet, so an image
                        // that is already a link is not covered twice.
                        if (spannableStringBuilder.getSpans(spanStart, spanEnd, ClickableSpan.class).length == 0) {
                            spannableStringBuilder.setSpan(new LinkClickableSpan(imageSpan.getDrawable().getDestination()), spanStart, spanEnd, 17);
                        }
                        ImageSizeInfo imageSize = MarkdownImageCache.INSTANCE.getImageSize(imageSpan.getDrawable().getDestination());
                        io.noties.markwon.image.AsyncDrawable drawable = imageSpan.getDrawable();
                        if (imageSize != null) {
                            // Cached sizes presize the drawable, which keeps the layout from
                            // jumping when the image arrives.
                            drawable.setBounds(0, 0, imageSize.width.intValue(), imageSize.height.intValue());
                        }
                        // The callback replaces the span once the load invalidates the drawable.
                        drawable.setCallback2(new ImageSpanCallback(imageSpan, spannableStringBuilder, spanStart, spanEnd, weakReference));
                    }
                }
                if (!(spannable instanceof SpannableStringBuilder)) {
                    textView.setText(spannableStringBuilder);
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable, throwable);
        }
    }
}
