package com.dalveren.markdownviewv2.base.plugins;

import android.graphics.Rect;
import android.text.TextPaint;

import io.noties.markwon.image.ImageSize;

import org.jetbrains.annotations.NotNull;

public class MarkdownImageSizeResolver extends io.noties.markwon.image.ImageSizeResolverDef {
    public final int baseWidth;
    public final int baseHeight;
    public final int inlineWidth;
    public final int inlineHeight;
    public final int blockSpacing;
    public final int blockPadding;

    @NotNull
    public final TextPaint textPaint;

    public MarkdownImageSizeResolver(final int baseWidth,
                                     final int baseHeight,
                                     final int inlineWidth,
                                     final int inlineHeight,
                                     final int blockSpacing,
                                     final int blockPadding) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.inlineWidth = inlineWidth;
        this.inlineHeight = inlineHeight;
        this.blockSpacing = blockSpacing;
        this.blockPadding = blockPadding;
        this.textPaint = new TextPaint();
    }

    @NotNull
    @Override
    public Rect resolveImageSize(ImageSize job, @NotNull Rect bounds,
                  int imageWidth, float textSize) {
        ImageSize.Dimension x_value = null;
        if (job != null) {
            x_value = job.width;
        }
        String x = null;
        if (x_value != null) x = x_value.unit;
        if (x != null) {
            switch (x) {
                case "markdown-line-height": {
                    final int lineHeight = measureLineHeight(textSize);
                    int width = lineHeight;
                    if (bounds.height() > 0) {
                        // Keeps the aspect ratio at one line height, for example a 40x20 source on
                        // a 30px line gives 60x30. The long stops the product from overflowing.
                        width = (int) ((long) lineHeight * bounds.width() / bounds.height());
                    }
                    return new Rect(0, 0, width, lineHeight);
                }
                case "markdown-inline": {
                    int width = inlineWidth > 0 ? inlineWidth : measureLineHeight(textSize);
                    int height = inlineHeight > 0 ? inlineHeight : measureLineHeight(textSize);
                    // An inline image only shrinks when the text width is known and narrower than
                    // its target width. The height scales by the same ratio.
                    boolean compact = imageWidth >= 1 && imageWidth < width;
                    if (compact) {
                        float rate = (float) imageWidth / width;
                        return new Rect(0, 0, imageWidth, (int) (height * rate));
                    }
                    return new Rect(0, 0, width, height);
                }
                case "markdown-block": {
                    final ImageSize.Dimension attr = x_value;
                    // Number of images sharing the row, with anything below 1 treated as one.
                    int total = (int) attr.value;
                    if (total < 1) total = 1;
                    int spacing = 0;
                    if (total > 1) {
                        TextPaint tp = this.textPaint;
                        tp.setTextSize(textSize);
                        // The gap is at least the width of two spaces plus a pixel, or
                        // blockSpacing if that is larger.
                        spacing = (int) tp.measureText("  ") + 1;
                        spacing = Math.max(blockSpacing, spacing);
                    }
                    int layoutWidth = baseWidth;
                    if (imageWidth > 0) {
                        // Each column gets an equal share after the gaps, for example 1000px, 3
                        // images and 20px spacing give 320px each.
                        layoutWidth = (int) ((float) (imageWidth - spacing * (total - 1)) / total);
                    }
                    final int adjustedWidth = layoutWidth;
                    float scale = 1f;
                    // Images only scale down, never up, and a column width of zero or less keeps
                    // the base size.
                    if (baseWidth > adjustedWidth && adjustedWidth > 0) {
                        scale = (float) adjustedWidth / baseWidth;
                    }
                    // Extra bottom padding is added only when images share a row.
                    int extra = total > 1 ? blockPadding : 0;
                    return new Rect(0, 0, (int) (baseWidth * scale), (int) (baseHeight * scale) + extra);
                }
            }
        }
        return super.resolveImageSize(job, bounds, imageWidth, textSize);
    }

    public final int measureLineHeight(float textSize) {
        TextPaint tp = this.textPaint;
        tp.setTextSize(textSize);
        // Rounded up so a line is never shorter than the font spacing.
        float fh = (float) Math.ceil(tp.getFontSpacing());
        return (int) fh;
    }
}
