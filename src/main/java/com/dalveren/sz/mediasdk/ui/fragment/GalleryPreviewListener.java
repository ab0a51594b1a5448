/*
 * Forwards only the position to the page's previewMedia; the folder, the list and the media that
 * the gallery passes are ignored.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaGallery;

import java.util.List;

/** Opens the album picker's preview of the media the gallery was asked to show. */
public class GalleryPreviewListener implements MediaGallery.PreviewListener {
    private final SSZNewMediaFragment fragment;

    public GalleryPreviewListener(SSZNewMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreview(SSZLocalMediaFolder folder, List<SSZLocalMedia> list, SSZLocalMedia media, int position) {
        fragment.previewMedia(position);
    }
}
