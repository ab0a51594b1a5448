/*
 * Plain, mutable settings shared by a tooltip's view and its popup controller. TooltipView reads
 * the look (text, colours, sizes) once, when it is built. Tooltip reads the anchor, timing,
 * position, listener and cancelable flag at the moment each is used.
 */
package com.dalveren.design.tooltip;

import android.graphics.Color;
import android.view.View;

/** How a tooltip looks and behaves: set its fields, then hand it to a {@link TooltipView}. */
public class TooltipOptions {
    /**
     * Supplies the view's context and the handler that delayed show and dismiss are posted on. The
     * anchor must be attached to a window for the popup to appear.
     */
    public final View anchor;
    public String text = "";
    /** The caller's tooltip style code; the plain tooltip draws every type alike. */
    public int type;
    /** The widest the tooltip may be, as a share of the screen width. */
    public float maxWidthRatio = 1f;
    /**
     * The text itself is always white, whatever this colour is.
     */
    public int backgroundColor = Color.BLACK;
    /**
     * A value of 0 means no text appearance is applied.
     */
    public int textAppearance;
    /** Paddings and corner radius in dp; margin, arrow width and height in pixels. */
    public int paddingVertical;
    public int paddingHorizontal;
    public int elevation;
    public int cornerRadius;
    /**
     * The gap between the anchor and the bubble, used for both positions.
     */
    public int margin;
    public int arrowWidth;
    public int arrowHeight;
    public boolean showArrow;
    /** How long it stays once shown (0: until dismissed), and how long after show() it comes up. */
    public long durationMillis;
    public long delayMillis;
    /** Whether a touch outside cancels it. */
    public boolean cancelable;
    public boolean showOverlay;
    /**
     * When this is true, a click on the bubble closes it after the listener's onClick.
     */
    public boolean dismissOnClick;
    /**
     * Below the anchor unless set otherwise.
     */
    public TooltipPosition position = TooltipPosition.BELOW_TARGET;
    /**
     * May be null; every use checks for that.
     */
    public TooltipListener listener;
    public String avatarUrl;

    public TooltipOptions(View anchor) {
        this.anchor = anchor;
    }
}
