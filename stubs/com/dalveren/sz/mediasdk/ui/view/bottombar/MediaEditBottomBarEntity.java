package com.dalveren.sz.mediasdk.ui.view.bottombar;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

/** Stand-in for the media SDK's bottom bar item (the SDK is not in the tree): one selected media. */
public class MediaEditBottomBarEntity {
    public final SSZLocalMedia media;

    public MediaEditBottomBarEntity(SSZLocalMedia media) {
        this.media = media;
    }

    public String getPath() {
        return media.getPath();
    }

    public String getPictureType() {
        return media.getPictureType() == null ? "" : media.getPictureType();
    }

    public long getDuration() {
        return media.getDuration();
    }

    @Override
    public String toString() {
        return "MediaEditBottomBarEntity{" + getPath() + "}";
    }
}
