package com.dalveren.sz.sspplayer.wrapper.mult;

import com.dalveren.videorecorder.videoengine.renderable.OverlayRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders renderables by sticker index, falling back to the renderable's own index.
public final class StickerIndexComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        Integer indexA;
        Integer indexB;

        if (a instanceof OverlayRenderable) {
            // An OverlayRenderable with null extraInfo throws NullPointerException here.
            // StickerClipWrapper always sets extraInfo before sorting.
            indexA = ((OverlayRenderable) a).extraInfo.stickerIndex;
        } else {
            indexA = ((Renderable) a).index;
        }
        if (b instanceof OverlayRenderable) {
            indexB = ((OverlayRenderable) b).extraInfo.stickerIndex;
        } else {
            indexB = ((Renderable) b).index;
        }

        // compareValues orders null indexes first, so an unboxed null never reaches a numeric
        // compare.
        return ComparisonsKt.compareValues(indexA, indexB);
    }
}
