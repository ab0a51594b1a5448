package com.dalveren.sz.sspplayer.wrapper.mult;

import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the base wrapper's clips minus every clip whose path equals the source clip's path.
 * Results are compared by path, not by identity.
 */
public final class ExcludeSourceWrapper extends BaseClipWrapper {

    @NotNull
    public final SSPEditorClip sourceClip;

    public ExcludeSourceWrapper(@NotNull SSPEditorClip sourceClip) {
        this.sourceClip = sourceClip;
    }

    @NotNull
    @Override
    public List<SSPEditorClip> getClips(@NotNull SSPEditorTimeline timeline) {
        Iterable<SSPEditorClip> allClips = super.getClips(timeline);
        List<SSPEditorClip> filteredClips = new LinkedList<>();
        Iterator<SSPEditorClip> iterator = allClips.iterator();

        while(iterator.hasNext()) {
            SSPEditorClip clip = iterator.next();

            // skip clips that share the source clip's path
            boolean isSourceClip = clip.getPath() != null && clip.getPath().equals(sourceClip.getPath());

            if (!isSourceClip) {
                filteredClips.add(clip);
            }
        }

        return filteredClips;
    }
}
