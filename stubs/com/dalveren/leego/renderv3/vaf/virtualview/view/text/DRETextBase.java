package com.dalveren.leego.renderv3.vaf.virtualview.view.text;

/**
 * Stand-in for the DRE (leego) renderer's text view base, part of its text engine, which is not in
 * the tree: only its text model, the settings a text is laid out with.
 */
public class DRETextBase {
    public static class TextModel {
        /** Text size in pixels. */
        public int mTextSize;
        /** 1: lines break at any character; 0: at spaces where a word fits. */
        public int lineBreakMode;
        public String mEllipsize;
        /** Below 1: no limit. */
        public int mMaxLines;
        public int mTextColor;
        /** Weight 100-900, or null for the default. */
        public Integer mFontWeight;
        public int mTextStyle;
        /** Height of a line in pixels, or 0 for the font's own spacing. */
        public float mLineHeight;
        public int mGravity;
    }
}
