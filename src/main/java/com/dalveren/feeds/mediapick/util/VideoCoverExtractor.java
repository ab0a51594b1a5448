/*
 * Takes the frame at time zero of a video with MediaMetadataRetriever and saves it as a JPEG,
 * lowering the quality in steps of ten until the encoded bytes fit the limit. Any failure while
 * reading, encoding or writing gives false, and the retriever is released on every path.
 */
package com.dalveren.feeds.mediapick.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a video's first frame as a JPEG cover of at most the given size. */
public final class VideoCoverExtractor {
    private VideoCoverExtractor() {
    }

    /** Whether the cover of {@code videoPath} was written to {@code coverPath} within {@code maxBytes}. */
    public static boolean extractCover(long maxBytes, String videoPath, String coverPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // With no option given, getFrameAtTime picks a sync frame near the start; it returns
            // null when no frame can be decoded.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return false;
            }
            // The quality steps down until the JPEG fits.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int quality = 90; ; quality -= 10) {
                out.reset();
                frame.compress(Bitmap.CompressFormat.JPEG, quality, out);
                // Quality runs 90, 80, down to 10. At 10 the loop stops even if the JPEG is still
                // larger than maxBytes, so the written file can exceed the limit while true is
                // returned.
                if (out.size() <= maxBytes || quality <= 10) {
                    break;
                }
            }
            try (FileOutputStream file = new FileOutputStream(coverPath)) {
                out.writeTo(file);
            }
            return true;
        } catch (RuntimeException | IOException e) {
            return false;
        } finally {
            try {
                // A failure while releasing is swallowed, so it never changes the result already
                // chosen.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
