package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.biz.chat.impl.chat.markdown.spans.ChatBlockQuoteSpan;
import com.dalveren.vn.R;

/**
 * Span factory for block quotes: each quote gets a stripe span in the black26 color plus a black54
 * text color, so quoted text reads lighter than the body.
 */
public final class BlockQuoteSpanFactory implements io.noties.markwon.SpanFactory {
    public final Context context;

    public BlockQuoteSpanFactory(Context context) {
        this.context = context;
    }

    @Override
    public final Object getSpans(io.noties.markwon.MarkwonConfiguration configuration, io.noties.markwon.RenderProps props) {
        // Returns a fresh pair of spans on each call, because one span instance cannot be attached
        // to two ranges.
        return new Object[]{new ChatBlockQuoteSpan(Dimens.QUOTE_GAP, Dimens.QUOTE_INDENT, ContextCompat.getColor(this.context, R.color.black26), Dimens.STRIPE_WIDTH, 0), new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.black54))};
    }
}
