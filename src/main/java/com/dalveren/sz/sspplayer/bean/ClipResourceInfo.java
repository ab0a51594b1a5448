package com.dalveren.sz.sspplayer.bean;


import org.jetbrains.annotations.NotNull;

/**
 * Value type keyed on clip index and media kind. Equality and hash use both fields.
 */
public final class ClipResourceInfo {
    public final int index;
    public final boolean isVideo;

    public ClipResourceInfo(int index, boolean isVideo) {
        this.index = index;
        this.isVideo = isVideo;
    }

    @Override
    @NotNull
    public String toString() {
        // The printed name starts with "SSPClipResourceInfo", not the class name.
        return new StringBuilder("SSPClipResourceInfo(index=").append(this.index).append(", isVideo=").append(this.isVideo).append(')').toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClipResourceInfo)) {
            return false;
        }
        ClipResourceInfo clipResourceInfo = (ClipResourceInfo)obj;
        return this.index == clipResourceInfo.index && this.isVideo == clipResourceInfo.isVideo;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 match Boolean.hashCode. For example, index 2 with a video gives 62 + 1231
        // = 1293.
        return (this.index * 31) + (this.isVideo ? 1231 : 1237);
    }
}
