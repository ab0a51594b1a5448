package com.dalveren.leego.vaf.virtualview.view.text;

import android.text.SpannableString;
import android.widget.TextView;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

import java.util.List;

/**
 * Stand-in for the leego virtual-view renderer's text view (the renderer is not in the tree): a
 * node over a native TextView with its text colour and line spacing; the renderer's own text
 * attributes are not parsed here (setAttribute answers false), and a text is shown with its spans.
 */
public class NativeText extends ViewBase {
    /** One span of a shown text: the span object over [start, end) with its flags. */
    public static class SpanInfo {
        public final Object span;
        public final int start;
        public final int end;
        public final int flags;

        public SpanInfo(Object span, int start, int end, int flags) {
            this.span = span;
            this.start = start;
            this.end = end;
            this.flags = flags;
        }
    }

    protected final TextView mNative;
    protected int mTextColor = 0xff000000;
    protected float mLineSpaceExtra = 0f;
    protected float mLineSpaceMultipiler = 1f;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new TextView(context.getContext());
        setNativeView(mNative);
    }

    public int getTextColor() {
        return mTextColor;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public void onParseValueFinished() {
    }

    /** Shows [text] with [spans] set over it. */
    protected void setText(CharSequence text, List<SpanInfo> spans) {
        SpannableString spannable = new SpannableString(text);
        for (SpanInfo info : spans) {
            spannable.setSpan(info.span, info.start, info.end, info.flags);
        }
        mNative.setText(spannable);
    }
}
