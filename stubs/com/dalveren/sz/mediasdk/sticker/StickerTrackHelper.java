package com.dalveren.sz.mediasdk.sticker;

import com.dalveren.sz.mediasdk.util.AlbumJobConfigs;
import com.dalveren.sz.mediasdk.util.track.TrackParams;

/**
 * Stand-in for the media SDK's sticker tracking helper (no tracking service here): it keeps the
 * fields of the sticker page being tracked, set by the page that opens it, and reports nothing.
 */
public final class StickerTrackHelper {
    public static final StickerTrackHelper INSTANCE = new StickerTrackHelper();
    public static String jobId = "";
    public static String subPageName = "";
    public static int tabId;
    public static int stepId;

    private StickerTrackHelper() {
    }

    public int getBusinessId() {
        return TrackParams.parseBusinessId(AlbumJobConfigs.getBusinessId(jobId));
    }

    public void reportSwitch(String pageName, boolean isChecked) {
    }
}
