/*
 * An immutable record, used both for single content elements found during a walk and for whole
 * frames built from them.
 */
package com.dalveren.luban.common.lcp;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * One painted element of a page (an image, text, video or web view: its tag, its visible rect in
 * the window, its visible area and the uptime of the frame that first showed it), or one frame of
 * the page (tag "frame": the window rect, the area its content covers, that area per 10000 of the
 * window, and the content nodes it showed).
 */
public final class LcpNode {
    @NotNull
    public final String tag;
    @NotNull
    public final Rect rect;
    public final long area;
    public final long time;
    /**
     * Measured per 10000 of the window, so 5000 means the content covers half of it; content nodes
     * hold 0.
     */
    public final int areaRate;
    @NotNull
    public final List<LcpNode> children;

    public LcpNode(@NotNull String tag, @NotNull Rect rect, long time) {
        // The area is width times height, multiplied as a long so large rects do not overflow int;
        // a 1080×2400 rect gives 2592000. Content nodes get no children.
        this(tag, rect, (long) rect.width() * rect.height(), time, 0, Collections.<LcpNode>emptyList());
    }

    public LcpNode(@NotNull String tag, @NotNull Rect rect, long area, long time, int areaRate, @NotNull List<LcpNode> children) {
        this.tag = tag;
        this.rect = rect;
        this.area = area;
        this.time = time;
        this.areaRate = areaRate;
        this.children = children;
    }
}
