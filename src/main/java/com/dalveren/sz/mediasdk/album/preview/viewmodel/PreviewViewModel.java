/*
 * State holder that the preview and its menu items share: the selection order lives in
 * selectedMedia, while per-path state lives in mediaStates.
 */
package com.dalveren.sz.mediasdk.album.preview.viewmodel;

import com.dalveren.sz.mediasdk.album.preview.PreviewEventTracker;
import com.dalveren.sz.mediasdk.media.MediaSelectionState;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The album preview's state: the page's extras, the selected media in the order they were selected,
 * the per-media selection state by path, and the event tracker (null when none is set).
 */
public class PreviewViewModel {
    public final Map<String, Object> extras = new HashMap<>();
    public final List<SSZLocalMedia> selectedMedia = new ArrayList<>();
    public final Map<String, MediaSelectionState> mediaStates = new HashMap<>();
    public PreviewEventTracker eventTracker;

    /** The 0-based position of the media (by path) in the selection order, -1 when not selected. */
    public int indexOfSelected(SSZLocalMedia media) {
        // Matches by path, not by object, so a fresh SSZLocalMedia for a file already selected is
        // found. For example, with selection [a, b, c], a media with b's path gives 1. A selected
        // entry with a null path never matches, and a null media throws.
        for (int i = 0; i < selectedMedia.size(); i++) {
            String path = selectedMedia.get(i).getPath();
            if (path != null && path.equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    public MediaSelectionState findMediaState(String path) {
        // Null when the path has no state yet.
        return mediaStates.get(path);
    }
}
