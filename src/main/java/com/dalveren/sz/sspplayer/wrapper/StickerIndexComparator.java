package com.dalveren.sz.sspplayer.wrapper;

import com.dalveren.videorecorder.videoengine.renderable.BaseRenderable;
import com.dalveren.videorecorder.videoengine.renderable.StickerRenderable;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders renderables ascending by sticker index, or by zOrder for renderables that are not
 * stickers. A sticker renderable with no extraInfo throws.
 */
public final class StickerIndexComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        BaseRenderable renderable = (BaseRenderable)first;
        int index;
        if (renderable instanceof StickerRenderable) {
            index = ((StickerRenderable)renderable).extraInfo.stickerIndex;
        } else {
            index = renderable.zOrder;
        }

        Integer firstIndex = index;
        renderable = (BaseRenderable)second;
        if (renderable instanceof StickerRenderable) {
            index = ((StickerRenderable)renderable).extraInfo.stickerIndex;
        } else {
            index = renderable.zOrder;
        }

        return ComparisonsKt.compareValues(firstIndex, index);
    }
}
