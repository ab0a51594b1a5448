package com.dalveren.sz.sspplayer.template;

import com.dalveren.sz.mediasdk.data.ExportParameters;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * No-op processor. Validation always fails, counts and added clips are 0, and build returns null.
 */
public final class TemplateRegistry implements TemplateProcessor {
    /**
     * Shared static slot with no synchronization. Callers must set it before they read it.
     */
    public static TemplateProcessor instance;

    @Override
    public void prepare() {

    }

    @Override
    public void release() {

    }

    @Override
    public int addClip(int clipIndex, int position, String path, String tag) {
        return 0;
    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public boolean isValid(int clipIndex, int position, String path) {
        return false;
    }

    @Override
    public int getClipCount() {
        return 0;
    }

    @Override
    public TemplateResult build(@NotNull MediaItem item, double sourceSampleRate, HashMap<Integer, String> repeatVideoMap, ArrayList<Integer> fileIndexList, ExportParameters exportParameter) {
        // Callers of build must handle null even though TemplateResult itself requires a timeline.
        return null;
    }
}
