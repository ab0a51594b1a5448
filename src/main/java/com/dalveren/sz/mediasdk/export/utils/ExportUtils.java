/*
 * Works out an export's pixel size from three sources in turn, stopping at the first that gives a
 * value.
 */
package com.dalveren.sz.mediasdk.export.utils;

import android.media.MediaMetadataRetriever;

import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;

/** Sizes for an export. */
public final class ExportUtils {
    private ExportUtils() {
    }

    /**
     * The width and height the edit renders at: the edit's render size when set, else the size
     * read from the video file, else the first media's recorded size; empty when none is known.
     */
    public static int[] getVideoSize(String path, SSZEditPageComposeEntity entity) {
        // The stored array itself is returned, not a copy, and all of it even when it holds more
        // than two values.
        if (entity != null && entity.getRenderSize().length >= 2) {
            return entity.getRenderSize();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A null or unreadable path, or a size that is not a number, throws a RuntimeException
            // that is caught below.
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                return new int[] {Integer.parseInt(width), Integer.parseInt(height)};
            }
        } catch (RuntimeException e) {
            // not a readable video: fall back to the recorded size
        } finally {
            try {
                // Errors from release are swallowed, so the fallback still runs.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (entity != null && !entity.getMedias().isEmpty()) {
            SSZEditPageMediaEntity first = entity.getMedias().get(0);
            // For example, with no render size, an unreadable file and a first media of 720x1280,
            // the result is {720, 1280}; a 0 on either side skips to the empty array.
            if (first.getVideoWidth() > 0 && first.getVideoHeight() > 0) {
                return new int[] {first.getVideoWidth(), first.getVideoHeight()};
            }
        }
        // Callers need to check the length before reading width and height.
        return new int[0];
    }
}
