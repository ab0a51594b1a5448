/*
 * Holds one flag for a picked media, and sound starts on.
 */
package com.dalveren.sz.mediasdk.media;

/** The preview's state of one picked media: whether its sound is on. */
public class MediaSelectionState {
    public boolean soundEnabled = true;
}
