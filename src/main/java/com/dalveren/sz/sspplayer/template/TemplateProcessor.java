package com.dalveren.sz.sspplayer.template;

import com.dalveren.sz.mediasdk.data.ExportParameters;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaItem;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for building an editor timeline from a template and added clips.
 */
public interface TemplateProcessor {
    void prepare();

    void release();

    int addClip(int clipIndex, int position, String path, String tag);

    void setProgress(int progress);

    boolean isValid(int clipIndex, int position, String path);

    int getClipCount();

    /**
     * Returns the built timeline together with the start and end indices it covers.
     */
    TemplateResult build(
            @NotNull MediaItem item,
            double sourceSampleRate,
            HashMap<Integer, String> repeatVideoMap,
            ArrayList<Integer> fileIndexList,
            ExportParameters exportParameter);


    /**
     * Immutable result of a build. The timeline is never null.
     */
    public static final class TemplateResult {
        @NotNull
        public final SSPEditorTimeline timeline;
        public final int startIndex;
        public final int endIndex;

        public TemplateResult(@NotNull SSPEditorTimeline timeline, int startIndex, int endIndex) {
            this.timeline = timeline;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }
    }
}
