/*
 * Passes each selection change to the page, then tells the album callback, if one is set, whether
 * anything is selected.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaGallery;

import java.util.ArrayList;

/** Hands the album picker's new selection on to the page, which refreshes the grid and the bottom bar. */
public class GalleryMediaListener implements MediaGallery.MediaListener {
    private final SSZNewMediaFragment fragment;

    public GalleryMediaListener(SSZNewMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(ArrayList<SSZLocalMedia> selected) {
        fragment.updateSelectedMedia(selected);
        if (fragment.albumCallback != null) {
            // True for one or more items, false once the selection is empty.
            fragment.albumCallback.onStateChanged(!selected.isEmpty());
        }
    }
}
